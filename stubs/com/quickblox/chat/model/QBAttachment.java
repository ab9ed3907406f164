package com.quickblox.chat.model;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a file a message points at, by URL.
 */
public class QBAttachment {
    private final String type;
    private String id;
    private String url;

    public QBAttachment(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
