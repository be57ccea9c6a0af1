// Stand-in for fetch2's Request (Fetch 3 download manager): what to download, and to which file.
package com.tonyodev.fetch2;

public class Request {

    final String url;
    final String file;
    int groupId;
    Priority priority = Priority.NORMAL;
    NetworkType networkType = NetworkType.ALL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /** The id of the download this request makes: one per url and file. */
    public int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Request && ((Request) o).url.equals(url) && ((Request) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
