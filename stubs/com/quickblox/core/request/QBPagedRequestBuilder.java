package com.quickblox.core.request;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * paged request options; page counts from 1, 10 per page unless set.
 */
public class QBPagedRequestBuilder {
    private int page = 1;
    private int perPage = 10;

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getPerPage() {
        return perPage;
    }
}
