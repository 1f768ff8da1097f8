/*
 * Stand-in for a device maker's receipt printer, for the example and the tests: paper() returns
 * all that it has printed.
 */
package com.valvarel.peripheral.stub;

import android.content.Context;
import android.os.Handler;

import com.valvarel.peripheral.PrinterShell;

import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;

public class StubPrinterShell extends PrinterShell {
    private final StringBuilder paper = new StringBuilder();
    private boolean destroyed;

    public StubPrinterShell(Context context,String DevName,Handler handler){
        super(context, DevName, handler);
    }

    public String paper(){ return paper.toString(); }

    public boolean GetPrinterShellStatus(){ return !destroyed; }

    public void Destroy(){ destroyed = true; }

    public boolean printTicket(int iPrinType, String logoPath,
                               List<Vector> contents){
        if (destroyed || contents == null || contents.isEmpty()) return false;
        if (logoPath != null) paper.append("[logo ").append(logoPath).append("]\n");
        for (Vector line : contents) {
            StringJoiner joined = new StringJoiner(" ");
            for (Object element : line) joined.add(String.valueOf(element));
            paper.append(joined).append('\n');
        }
        paper.append("-------- cut --------\n");
        return true;
    }
}
