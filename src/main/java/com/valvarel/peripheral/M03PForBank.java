package com.valvarel.peripheral;

/**
 * Abstract bank card interface with no constructor arguments. Going by their own comments, the
 * four methods are steps of one exchange: read card info, get the ARQC, run the issuer scripts
 * (called the third interface, fed by the first two returns), then wait for the end of the
 * transaction. Requests and responses are byte arrays holding the tagged text laid out in each
 * comment. Results come back only through the caller's arrays, so each buffer must be allocated
 * before the call and be large enough for the reply. The first three methods also fill returnCode
 * and returnMsg, while SDSS_GetDetail reports through res and its int return alone.
 * SDSS_GetICCardInfo may return -1 while the card read goes on in the background, so a caller must
 * treat -1 as "wait" and not as failure. SDSS_GetDetail blocks until the device reads data.
 */
public abstract class M03PForBank {
    //<editor-fold desc="获取IC卡卡片信息" defaultstate="collapsed">
    /**
     * 主要功能：
     * 1.	设备方法返回IC卡卡片信息，卡号为一次性给出，后续步骤需要由服务器返回的参数
     * 返回：-1：线程阻塞，卡片的读取动作仍会在后台继续执行，调用者应等待卡片信息
     * 0	成功
     * 10	卡片未复位-读卡失败
     * 后续步骤需要由服务器返回的参数，分两次给出
     * 11	候选应用选择失败
     * @param iPortNo 串口号
     * @param req 请求参数
     *
     * reqstr结构:
     * <COMMAND>2001</COMMAND>  固定值
     * <ACCT_NO>无</ACCT_NO>    交易卡号:0x0001  固定值
     * <BUSI_NO>无</BUSI_NO>		业务代码
     * <CARD_CO>无</CARD_CO>			发卡号:0x0000    固定值
     * </PED_IN>
     *
     *  <MY_AMT></MY_AMT> 		值:1(此1表示密文,默认为1)
                                                                                                 * <PIN_BLK></PIN_BLK>			默认值为0XFF，下多个密钥的时候必传，用于指定密码密钥
     * 
     * @param res 输出参数
     * 数据返回格式：
     * <RTN_STR>
     <DINPUT_CODE>无</ INPUT_CODE>	密码区，密码为一次性给出（区分密文明文？有密钥序号？）
     * <ARCODR>无</ARCODE>			返回码：0 成功，1 失败
     * <message>无</message>		返回码信息
     * <ICC>无</ICC>			Ic卡数据 TLV（Tag Length Value）格式   M03-P接触卡
     * <CARDIN_FLAG>无</ CARDIN_FLAG>		读卡信号 0x1  接触卡    M03-P接触卡
     * <ERR></ERR>				Icc的错误码：ERROR_CODE=3302 && ERROR_VALUE=9F2601（ARQC）, 9F2701（返回码）, 9F4303（IC卡脚本文件）,
                                                                                   *
     *
     *
     * ETC00 申请参数错误
     * @return 返回值描述
     *
     * return结构：
     * <POS_RESP_INFO>
     <POS_RES_CODE>1</POS_RES_CODE>			前置返回码：0 成功，1 失败 （ErrorCode）
     * <POS_RES_MSG></POS_RES_MSG>			前置返回码信息（ErrorMsg）
     * <POS_DATA_BLK>无</POS_DATA_BLK>		报文中不用信息说明，IC卡数据相关（iccInData）
     </POS_RESP_INFO>
     */
    abstract  public int SDSS_GetICCardInfo(int iPortNo, byte[] req, byte[] res,byte[] returnCode,byte[] returnMsg);
    //</editor-fold>

    //<editor-fold desc="获取PBOC IC卡主帐号及ARQC" defaultstate="collapsed">
    /**
     * 主要功能
     * 1.	设备方法返回ARQC
     *
     *@param iPortNo 密码设备端口号
     *@param req 请求参数
     *  <req>
     <BUSI_NO></BUSI_NO>				业务代码
     * <STS></STS>						流水状态：1：流水成功 其他失败（如 解压失败 ,数据错误等）
     * <PBOC_AFDATA></PBOC_AFDATA>		PBOC第二次输入数据 （ iccReadAc  return里的icc）
     </req>
     * @param res 输出参数
     *<res>
     <DINPUT_CODE>无</ INPUT_CODE>	密码区，密码为一次性给出（区分密文明文？有密钥序号？）
             * <ARCODR>0</ARCODE>			返回码：0 成功，1 失败
             * <message>无</message>		返回码信息
             * <ICC></ ICC>			前置不需要，
             * <CARDIN_FLAG> </CARDIN_FLAG>	 前置不需要
     <ERR>无</ERR>  前置不需要
     *</res>
     * @return
     *  <POS_RESP_INFO>
     <POS_RES_CODE></POS_RES_CODE>	响应码
     * <POS_RES_MSG></POS_RES_MSG>		响应信息
     * <ICC></ICC>
     *
     *</POS_RESP_INFO>
     */
    abstract public  int SDSS_GetARQC(int iPortNo,byte[] req,byte[] res,byte[] returnCode,byte[] returnMsg);
    //</editor-fold>

    //<editor-fold desc="PBOC处理" defaultstate="collapsed">

    /**
     * 主要功能
     * 1. 第三次接口，第一，二次接口的返回值
     *
     * @param iPortNo 密码设备端口号
     * @param req         请求参数
     * <req>
     <BUSI_NO></BUSI_NO>				业务代码
     * <POS_SCRIPTDATA></POS_SCRIPTDATA>   传入该次所有脚本数据
     * <STS></STS>						流水状态：1：流水成功 其他失败（如 解压失败 ,数据错误等）
     * <UNPREDICTABLE_NUMBER></UNPREDICTABLE_NUMBER> 随机数
     </req>
     * @param res 输出参数
     * <req>
     <DINPUT_CODE>无</ INPUT_CODE>	密码区，密码为一次性给出（区分密文明文？有密钥序号？）
             * <ARCODR>0</ARCODE>			返回码：0 成功，1 失败
             * <message>无</message>		返回码信息
             * <ICC></ ICC>			前置不需要，
             * <CARDIN_FLAG> </CARDIN_FLAG>	 前置不需要
             <ERR>无</ERR>            前置不需要
     * </req>
     * @param scriptRes 脚本处理输出
     * @return
     <POS_RESP_INFO>
     <POS_RES_CODE></POS_RES_CODE>	响应码
     * <POS_RES_MSG></POS_RES_MSG>		响应信息
     * <ICC></ICC>
     *      <POS_RESP_INFO>
     *
     *
     */
    abstract  public int SDSS_ExecuteScript(int iPortNo,byte[] req,byte[] res,byte[] scriptRes,byte[] returnCode,byte[] returnMsg);

    //</editor-fold>

    //<editor-fold desc="交易结束" defaultstate="collapsed">

    /**
     * 主要功能
     * 1. 设备轮训保持阻塞状态，当设备读取到数据，直接返回.
     *@param iPortNo 密码设备端口号
     * @param req         请求参数
     * <req>
     <BUSI_NO></BUSI_NO>				业务代码
     </req>
     * @param res 输出参数
     *<res>
     <DINPUT_CODE>无</ INPUT_CODE>	密码区，密码为一次性给出（区分密文明文？有密钥序号？）
             * <ARCODR>无</ARCODE>			返回码：0 成功，1 失败
             * <message>无</message>		返回码信息
             * <ICC></ ICC>			前置不需要，
             * <CARDIN_FLAG> </CARDIN_FLAG>	 前置不需要
             <ERR></ERR>                前置不需要
             * <CARDIN_FLAG>2</CARDIN_FLAG>
             <CARDIN_FLAG></CARDIN_FLAG>
             *</res>
     * @return
     <POS_RESP_INFO>
     <POS_RES_CODE></POS_RES_CODE>	响应码
     * <POS_RES_MSG></P OS_RES_MSG>		响应信息
     </POS_RESP_INFO>
     */
    abstract  public  int SDSS_GetDetail(int iPortNo,byte[] req,byte[] res);

    //</editor-fold>








}
