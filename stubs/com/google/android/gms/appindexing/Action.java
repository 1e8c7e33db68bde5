/* Stand-in for Google app indexing (com.google.android.gms.appindexing): a user action on a page (not indexed here). */
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "view";
    public static final String STATUS_TYPE_COMPLETED = "completed";

    public static class Builder {
        public Builder(String type) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
