/*
 * Declares what a concrete peripheral driver must provide: opening and closing a device by port,
 * reading card data into arrays the caller supplies, pulling text fields out of a card byte
 * buffer, and key and PIN operations. The class holds no state. Its constructor takes a context, a
 * device name and a handler, but its body is empty. A subclass therefore has to keep any of these
 * values itself.
 */
package com.valvarel.peripheral;

import android.content.Context;
import android.os.Handler;

public abstract class  ComShell {
    public ComShell(Context context,String DevName,Handler handler){

    }

    /**
     * The base class never sets or reads this flag, so what counts as true is up to each subclass.
     */
    abstract public boolean GetComShellStatus();

    abstract public void Destroy();

    abstract public int OpenDevice(int port, int BaudRate,Handler handler);

    /**
     *
     * @param type
     * 			0表示读一代身份证，1表示读二代身份证，2表示读所有社保卡
     * @param port
     *            端口号 红牛2 服务扩展竞争系统3
     * @param data
     *            信息
     * @param status
     *            状态
     */

    abstract public int ReadInfo(int type, int port, byte[] data, int[] status);



    abstract public int CloseDevice(int port);


    /**
     * Each getter from here to getDay takes the same kind of card byte array and returns one field
     * as a String. The base class fixes no layout for that array, so offsets and encoding come
     * from the implementation.
     */
    abstract public String GetName(byte[] card);

    abstract public String GetGender(byte[] card);

    abstract public String GetNational(byte[] card);

    abstract public String GetBirthday(byte[] card);

    abstract public String GetAddress(byte[] card);

    abstract public String GetIndentityCard(byte[] card);

    abstract public String GetIssued(byte[] card);

    abstract public String GetStartDate(byte[] card);

    abstract public String GetEndDate(byte[] card);

    abstract public String getYear(byte[] card);

    abstract public String getMonth(byte[] card);

    abstract public String getDay(byte[] card);

    /**
     * Unlike the field getters, GetPic takes a file path instead of the card buffer and returns an
     * int code.
     */
    abstract public int GetPic(String path);

    abstract public int GetKeyPin(boolean is3des,String cardno,byte[] pin, byte wKey,int type);

    abstract public String[] IsLoadEncryp();

    /**
     *
     * @param selectKey
     *            密钥下载加密STEP3
     * @param servicekey
     *            服务端明文
     * @param ret
     *            服务端加密明文结果
     */

    abstract public Boolean DownLoadEncryp(String selectKey, int wlength, byte[] servicekey , byte[] ret);

    /**
     *
     * @param szTpk
     *            密钥密文
     * @param KeyCV
     *            密钥校验密文
     * @param keyNumber
     *         密钥槽位：2       工作密钥
     */
    abstract public Boolean GetEncrypParam(int keyNumber, byte[] szTpk, byte[] KeyCV);

    abstract public String GetDeviceID();

    /**
     * pad 设备设备校验用
     * @param padPrimaryKey：0X01
     * @param index：0X00
     */
    abstract public boolean downloadPadToDevice(byte padPrimaryKey, byte index);



}
