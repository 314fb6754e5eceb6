// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): IdSupplier, the source of the device identifiers.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
