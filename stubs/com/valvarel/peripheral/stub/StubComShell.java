/*
 * Stand-in for a device maker's card reader and PIN pad, for the example and the tests: putCard and
 * typePin stand for the customer's hands, and its keys are kept by slot in memory.
 */
package com.valvarel.peripheral.stub;

import android.content.Context;
import android.os.Handler;

import com.valvarel.peripheral.ComShell;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubComShell extends ComShell {
    private final String devName;
    private final HashSet<Integer> openPorts = new HashSet<>();
    private boolean destroyed;
    private String[] cardFields;
    private byte[] cardPhoto, readPhoto;
    private String typedPin;
    private final TreeMap<String, byte[]> keys = new TreeMap<>();

    public StubComShell(Context context,String DevName,Handler handler){
        super(context, DevName, handler);
        devName = DevName;
    }

    public void putCard(byte[] photo, String... fields){ cardPhoto = photo; cardFields = fields; }

    public void typePin(String digits){ typedPin = digits; }

    public boolean GetComShellStatus(){ return !destroyed; }

    public void Destroy(){
        destroyed = true;
        openPorts.clear();
    }

    public int OpenDevice(int port, int BaudRate,Handler handler){
        if (destroyed) return -1;
        openPorts.add(port);
        return 0;
    }

    public int ReadInfo(int type, int port, byte[] data, int[] status){
        if (!openPorts.contains(port)) return -1;
        if (cardFields == null) return status[0] = 1;
        Buffers.put(data, String.join("|", cardFields));
        readPhoto = cardPhoto;
        return status[0] = 0;
    }

    public int CloseDevice(int port){ return openPorts.remove(port) ? 0 : -1; }

    private static String field(byte[] card, int index){
        return Buffers.text(card).split("\\|", -1)[index];
    }

    public String GetName(byte[] card){ return field(card, 0); }
    public String GetGender(byte[] card){ return field(card, 1); }
    public String GetNational(byte[] card){ return field(card, 2); }
    public String GetBirthday(byte[] card){ return field(card, 3); }
    public String GetAddress(byte[] card){ return field(card, 4); }
    public String GetIndentityCard(byte[] card){ return field(card, 5); }
    public String GetIssued(byte[] card){ return field(card, 6); }
    public String GetStartDate(byte[] card){ return field(card, 7); }
    public String GetEndDate(byte[] card){ return field(card, 8); }
    public String getYear(byte[] card){ return GetBirthday(card).substring(0, 4); }
    public String getMonth(byte[] card){ return GetBirthday(card).substring(4, 6); }
    public String getDay(byte[] card){ return GetBirthday(card).substring(6, 8); }

    public int GetPic(String path){
        try {
            if (readPhoto == null) return -1;
            Files.write(Paths.get(path), readPhoto);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    // An 8-byte key serves three times, a 16-byte one as k1 k2 k1.
    private static byte[] encrypt(byte[] key, byte[] data, int length){
        byte[] des3 = new byte[24];
        for (int i = 0; i < des3.length; i++) des3[i] = key[i % key.length];
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(des3, "DESede"));
            return cipher.doFinal(data, 0, length);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public int GetKeyPin(boolean is3des,String cardno,byte[] pin, byte wKey,int type){
        byte[] key = keys.get(String.valueOf(wKey & 0xFF));
        if (typedPin == null || key == null) return -1;
        // ISO 9564 format-0 PIN block
        String pan = "000000000000" + cardno.substring(0, cardno.length() - 1);
        long block = Long.parseUnsignedLong(("0" + Integer.toHexString(typedPin.length()) + typedPin
                + "FFFFFFFFFFFFFF").substring(0, 16), 16) ^ Long.parseLong(pan.substring(pan.length() - 12), 16);
        byte[] enc = encrypt(is3des ? key : Arrays.copyOf(key, 8), ByteBuffer.allocate(8).putLong(block).array(), 8);
        System.arraycopy(enc, 0, pin, 0, 8);
        return 0;
    }

    public String[] IsLoadEncryp(){ return keys.keySet().toArray(new String[0]); }

    public Boolean DownLoadEncryp(String selectKey, int wlength, byte[] servicekey , byte[] ret){
        byte[] enc = keys.containsKey(selectKey) ? encrypt(keys.get(selectKey), servicekey, wlength) : null;
        if (enc != null) System.arraycopy(enc, 0, ret, 0, enc.length);
        return enc != null;
    }

    public Boolean GetEncrypParam(int keyNumber, byte[] szTpk, byte[] KeyCV){
        byte[] check = encrypt(szTpk, new byte[8], 8);
        if (check == null || KeyCV.length > 8 || !Arrays.equals(KeyCV, Arrays.copyOf(check, KeyCV.length))) return false;
        keys.put(String.valueOf(keyNumber), szTpk.clone());
        return true;
    }

    public String GetDeviceID(){ return devName; }

    public boolean downloadPadToDevice(byte padPrimaryKey, byte index){ return keys.containsKey(String.valueOf(padPrimaryKey & 0xFF)); }
}
