/*
 * Stand-in for a device maker's bank IC card reader, for the example and the tests; no EMV engine.
 * Each step answers with the tagged text of its comment, from the request and the card's IC data.
 */
package com.valvarel.peripheral.stub;

import com.valvarel.peripheral.M03PForBank;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class StubM03PForBank extends M03PForBank {
    private String icc;

    public void insertCard(String icc){ this.icc = icc; }

    public void removeCard(){ icc = null; }

    private static String tag(byte[] req, String name){
        String text = Buffers.text(req);
        int start = text.indexOf("<" + name + ">"), end = text.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : text.substring(start + name.length() + 2, end).trim();
    }

    // 10: no card; 1: the step needs <STS> 1 and got another; else 0.
    private int status(byte[] req, boolean needsStatus){
        return icc == null ? 10 : needsStatus && !"1".equals(tag(req, "STS")) ? 1 : 0;
    }

    private static int reply(int ret, String data, byte[] res, byte[] returnCode, byte[] returnMsg){
        String code = ret == 0 ? "0" : "1";
        String message = ret == 0 ? "success" : ret == 10 ? "card not reset, read failed" : "transaction status failed";
        Buffers.put(res, "<ARCODE>" + code + "</ARCODE><message>" + message + "</message>" + (ret == 0 ? data : ""));
        Buffers.put(returnCode, code);
        Buffers.put(returnMsg, message);
        return ret;
    }

    public int SDSS_GetICCardInfo(int iPortNo, byte[] req, byte[] res,byte[] returnCode,byte[] returnMsg){
        return reply(status(req, false), "<ICC>" + icc + "</ICC><CARDIN_FLAG>1</CARDIN_FLAG>", res, returnCode, returnMsg);
    }

    public int SDSS_GetARQC(int iPortNo,byte[] req,byte[] res,byte[] returnCode,byte[] returnMsg){
        int ret = status(req, true);
        // The ARQC: 8 bytes of the MD5 of the card and <PBOC_AFDATA>, by a name-based UUID.
        long arqc = UUID.nameUUIDFromBytes((icc + tag(req, "PBOC_AFDATA")).getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
        return reply(ret, String.format("<ICC>%s9F2608%016X</ICC>", icc, arqc), res, returnCode, returnMsg);
    }

    public int SDSS_ExecuteScript(int iPortNo,byte[] req,byte[] res,byte[] scriptRes,byte[] returnCode,byte[] returnMsg){
        int ret = status(req, true);
        if (ret == 0) {
            String script = tag(req, "POS_SCRIPTDATA");
            icc += script;
            Buffers.put(scriptRes, script + "9000");
        }
        return reply(ret, "<ICC>" + icc + "</ICC>", res, returnCode, returnMsg);
    }

    public int SDSS_GetDetail(int iPortNo,byte[] req,byte[] res){
        Buffers.put(res, "<ARCODE>0</ARCODE><message>success</message><CARDIN_FLAG>" + (icc == null ? 2 : 1) + "</CARDIN_FLAG>");
        return 0;
    }
}
