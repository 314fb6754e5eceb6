// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): IIdentifierListener, told the identifiers when ready.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
