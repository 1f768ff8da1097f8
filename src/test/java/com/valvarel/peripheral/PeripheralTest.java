/*
 * Robolectric tests that drive each simulated device through its device base type: an ID card read
 * with photo, a key load followed by a PIN block, ticket printing, and the bank card steps.
 * Robolectric supplies the Android Looper and application these need on a plain JVM. JUnit builds
 * a new instance for each test, so every test starts with a fresh pad holding no card, keys or
 * PIN.
 */
package com.valvarel.peripheral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.valvarel.peripheral.stub.Buffers;
import com.valvarel.peripheral.stub.StubComShell;
import com.valvarel.peripheral.stub.StubM03PForBank;
import com.valvarel.peripheral.stub.StubPrinterShell;

import java.io.File;
import java.nio.file.Files;
import java.util.HexFormat;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeripheralTest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StubComShell pad = new StubComShell(RuntimeEnvironment.getApplication(), "pad-7", handler);
    /**
     * pad and shell are the same object: pad sets up the card and PIN, and shell makes the device
     * calls.
     */
    private final ComShell shell = pad;

    @Test
    public void readsCard() throws Exception {
        pad.putCard(new byte[] {1, 2}, "张三", "男", "汉", "19850312", "北京", "110101198503120011", "东城", "20150101", "20350101");
        byte[] data = new byte[256];
        // status starts at -1, so the check below proves ReadInfo wrote it; ReadInfo returns the
        // same value it stores there.
        int[] status = {-1};
        assertEquals(0, shell.OpenDevice(2, 9600, handler));
        assertEquals(0, shell.ReadInfo(1, 2, data, status));
        assertEquals(0, status[0]);
        assertEquals("张三", shell.GetName(data));
        assertEquals("110101198503120011", shell.GetIndentityCard(data));
        // The birthday 19850312 is cut at fixed positions into 1985, 03 and 12.
        assertEquals("1985-03-12", shell.getYear(data) + "-" + shell.getMonth(data) + "-" + shell.getDay(data));
        File pic = File.createTempFile("photo", ".bmp");
        pic.deleteOnExit();
        assertEquals(0, shell.GetPic(pic.getPath()));
        // ReadInfo captured the card's photo, and GetPic writes those raw bytes to the file.
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(pic.toPath()));
        assertEquals(0, shell.CloseDevice(2));
        // Destroy also forgets the open ports, and after it OpenDevice returns -1.
        shell.Destroy();
        assertFalse(shell.GetComShellStatus());
    }

    @Test
    public void encryptsPinBlock() {
        HexFormat hex = HexFormat.of();
        // check value and PIN block worked out with openssl enc -des-ede-ecb -nopad
        assertTrue(shell.GetEncrypParam(2, hex.parseHex("0123456789ABCDEFFEDCBA9876543210"), hex.parseHex("08D7B4FB")));
        // Slot names come back as strings, in sorted order.
        assertArrayEquals(new String[] {"2"}, shell.IsLoadEncryp());
        pad.typePin("1234");
        byte[] pin = new byte[8];
        // The format-0 block for PIN 1234 is 041234FFFFFFFFFF. The PAN field is the last 12 digits
        // before the check digit, 123456789012, zero-padded to 0000123456789012. Their XOR is
        // 041226CBA9876FED, which is then encrypted with the key in slot 2.
        assertEquals(0, shell.GetKeyPin(true, "6222021234567890123", pin, (byte) 2, 0));
        assertEquals("21b97251db63358d", hex.formatHex(pin));
    }

    @Test
    public void printsTicket() {
        StubPrinterShell paper = new StubPrinterShell(RuntimeEnvironment.getApplication(), "printer", handler);
        PrinterShell printer = paper;
        // Elements of any type are turned into text with String.valueOf and joined by a space, so
        // 120.5 prints as 120.5.
        assertTrue(printer.printTicket(0, "logo.bmp", List.of(new Vector<>(List.of("Sum:", 120.5)), new Vector<>(List.of("Thanks")))));
        // The output is the logo line, one line per Vector, and then the cut line.
        assertEquals("[logo logo.bmp]\nSum: 120.5\nThanks\n-------- cut --------\n", paper.paper());
        printer.Destroy();
        assertFalse(printer.GetPrinterShellStatus());
    }

    @Test
    public void runsBankCardSteps() {
        byte[] res = new byte[256], code = new byte[2], msg = new byte[32], script = new byte[16];
        StubM03PForBank reader = new StubM03PForBank();
        M03PForBank bank = reader;
        reader.insertCard("5A0862");
        assertEquals(0, bank.SDSS_GetICCardInfo(1, "<COMMAND>2001</COMMAND>".getBytes(), res, code, msg));
        // On success the reply is ARCODE 0 and the message, followed by the step's own tags.
        assertEquals("<ARCODE>0</ARCODE><message>success</message><ICC>5A0862</ICC><CARDIN_FLAG>1</CARDIN_FLAG>", Buffers.text(res));
        assertEquals(0, bank.SDSS_GetARQC(1, "<STS>1</STS><PBOC_AFDATA>9F02</PBOC_AFDATA>".getBytes(), res, code, msg));
        // The ARQC adds 9F2608 and 16 hex digits taken from a hash of the ICC and the PBOC_AFDATA,
        // so only their form is checked.
        assertTrue(Buffers.text(res).matches("<ARCODE>0</ARCODE>.*<ICC>5A08629F2608[0-9A-F]{16}</ICC>"));
        assertEquals(0, bank.SDSS_ExecuteScript(1, "<STS>1</STS><POS_SCRIPTDATA>7205</POS_SCRIPTDATA>".getBytes(), res, script, code, msg));
        // The script result is the script data followed by 9000.
        assertEquals("72059000", Buffers.text(script));
        // Running the script appended 7205 to the card's ICC value.
        assertTrue(Buffers.text(res).matches("<ARCODE>0</ARCODE>.*<ICC>5A08627205</ICC>"));
        assertEquals(0, bank.SDSS_GetDetail(1, "<BUSI_NO>1</BUSI_NO>".getBytes(), res));
        // CARDIN_FLAG is 1 while a card is inserted and 2 after removeCard.
        assertTrue(Buffers.text(res).endsWith("<CARDIN_FLAG>1</CARDIN_FLAG>"));
    }
}
