/*
 * Carries a list of shipping entries, each an ExpressInfo with an id, an address and a date. All
 * three are plain strings, so nothing here parses or checks them. Serialization reaches into the
 * list elements, which is why the nested class is Serializable too.
 */
package com.solmedex.ec.bean.v2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as is the nested ExpressInfo held in the address list.
 */
public class ExpressModel  implements Serializable {
    /**
     * Stored and returned by reference and null until set, so callers share one list with this
     * object.
     */
    private List<ExpressInfo> address;

    public List<ExpressInfo> getAddress() {
        return address;
    }

    public void setAddress(List<ExpressInfo> address) {
        this.address = address;
    }

    /**
     * Static nested, so entries can be created and serialized without any enclosing ExpressModel
     * instance.
     */
    public static class ExpressInfo implements Serializable {
        private String id;
        private String logisticAddress;
        /**
         * Kept as text, so the date format and any ordering depend on whoever fills it.
         */
        private String logisticDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogisticAddress() {
            return logisticAddress;
        }

        public void setLogisticAddress(String logisticAddress) {
            this.logisticAddress = logisticAddress;
        }

        public String getLogisticDate() {
            return logisticDate;
        }

        public void setLogisticDate(String logisticDate) {
            this.logisticDate = logisticDate;
        }
    }
}
