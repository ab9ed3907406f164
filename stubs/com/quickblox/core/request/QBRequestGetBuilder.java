package com.quickblox.core.request;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * list request options; the limit caps how many records come back (100 unless set).
 */
public class QBRequestGetBuilder {
    private int limit = 100;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
