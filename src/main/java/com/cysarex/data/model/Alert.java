package com.cysarex.data.model;

/**
 * A balance alert on one account, under the web service's short names: ali the alert id, ala the
 * account, all_ the lower limit and alh the higher limit (-1 when absent).
 */
public class Alert {
    public long ali;
    public int ala;
    public int all_;
    public int alh;
    public long timestampLastUpdate;

    public Alert() {
    }
}
