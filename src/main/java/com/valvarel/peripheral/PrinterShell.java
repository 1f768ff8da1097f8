/*
 * Abstract printer contract: subclasses report status, implement Destroy, and print a ticket from
 * a type code, logo path and content rows. The empty constructor keeps no state.
 */
package com.valvarel.peripheral;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Vector;

public abstract class  PrinterShell {
    public PrinterShell(Context context,String DevName,Handler handler){

    }

    abstract public boolean GetPrinterShellStatus();

    abstract public void Destroy();

    abstract public boolean printTicket(int iPrinType, String logoPath,
                                        List<Vector> contents);



}
