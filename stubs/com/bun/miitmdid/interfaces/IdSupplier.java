// Stand-in for the MSA OAID SDK's IdSupplier: the device ids handed to the listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
    String getVAID();
    String getAAID();
}
