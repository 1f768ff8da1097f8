/*
 * Runs each simulated device once and prints one numbered line per step: an ID card read with
 * photo, a key load and PIN block, a ticket of the holder's name and number, then four bank card
 * steps. Each stub is kept under two types. The stub type gives access to putCard, typePin, paper
 * and insertCard, which play the customer's and the reader's part. The base type is used for the
 * device calls themselves.
 */
package com.valvarel.peripheral.example;

import com.valvarel.peripheral.ComShell;
import com.valvarel.peripheral.M03PForBank;
import com.valvarel.peripheral.PrinterShell;
import com.valvarel.peripheral.stub.Buffers;
import com.valvarel.peripheral.stub.StubComShell;
import com.valvarel.peripheral.stub.StubM03PForBank;
import com.valvarel.peripheral.stub.StubPrinterShell;

import java.io.File;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Vector;

public class PeripheralExample {
    public static void main(String[] args) throws Exception {
        // Outside an app there is no Context or Handler; the constructors ignore theirs, so null stands for both.
        StubComShell pad = new StubComShell(null, "PAD-01", null);
        ComShell shell = pad;
        // The getters read these fields by position, from name at 0 to end date at 8, so their
        // order matters; the birthday must be yyyyMMdd, because getYear, getMonth and getDay cut
        // it at 0-4, 4-6 and 6-8.
        pad.putCard(new byte[] {66, 77}, "Li Hua", "F", "Han", "19900704", "1 Park Rd", "330102199007040021", "PSB", "20200101", "20400101");
        byte[] card = new byte[512], pin = new byte[8];
        File photo = File.createTempFile("photo", ".bmp");
        photo.deleteOnExit();
        // The concatenation runs left to right, so the port opens before ReadInfo, and ReadInfo
        // captures the photo before GetPic. ReadInfo on port 2 returns -1 unless OpenDevice(2,
        // ...) ran first.
        System.out.println("1. open " + shell.OpenDevice(2, 9600, null) + ", read " + shell.ReadInfo(1, 2, card, new int[1]) + ": "
                + String.join(", ", shell.GetName(card), shell.GetGender(card), shell.GetNational(card), shell.GetBirthday(card), shell.getYear(card),
                shell.getMonth(card), shell.getDay(card), shell.GetAddress(card), shell.GetIndentityCard(card), shell.GetIssued(card),
                shell.GetStartDate(card), shell.GetEndDate(card)) + "; photo " + shell.GetPic(photo.getPath()) + ", close " + shell.CloseDevice(2));
        HexFormat hex = HexFormat.of();
        // Only three check bytes are given, so only the first three bytes of the key's encryption
        // of eight zero bytes are compared; on a match the key is stored in slot "2".
        System.out.print("2. key " + shell.GetEncrypParam(2, hex.parseHex("0123456789ABCDEFFEDCBA9876543210"), hex.parseHex("08D7B4")));
        pad.typePin("1234");
        // Slot 2 is the key loaded above; with no typed PIN or no such key this returns -1 and pin
        // stays all zero.
        int ret = shell.GetKeyPin(true, "6222021234567890123", pin, (byte) 2, 0);
        System.out.println(", slots " + Arrays.toString(shell.IsLoadEncryp()) + ", PIN block " + ret + " " + hex.formatHex(pin));
        StubPrinterShell paper = new StubPrinterShell(null, "PRN-01", null);
        PrinterShell printer = paper;
        // printTicket joins the elements of each Vector with a space, giving one printed line
        // here.
        List<Vector> lines = List.of(new Vector<>(List.of(shell.GetName(card), shell.GetIndentityCard(card))));
        System.out.print("3. printed " + printer.printTicket(0, "logo.bmp", lines) + "\n" + paper.paper());
        StubM03PForBank reader = new StubM03PForBank();
        M03PForBank bank = reader;
        reader.insertCard("5A0862");
        byte[] res = new byte[512], code = new byte[2], msg = new byte[64], script = new byte[64];
        // res is reused by each call; each reply writes a 0 after its text, so Buffers.text shows
        // only the latest reply.
        System.out.println("4. " + bank.SDSS_GetICCardInfo(1, "<COMMAND>2001</COMMAND>".getBytes(), res, code, msg) + " " + Buffers.text(res));
        System.out.println("   " + bank.SDSS_GetARQC(1, "<STS>1</STS><PBOC_AFDATA>9F02</PBOC_AFDATA>".getBytes(), res, code, msg) + " " + Buffers.text(res));
        System.out.println("   " + bank.SDSS_ExecuteScript(1, "<STS>1</STS><POS_SCRIPTDATA>7205</POS_SCRIPTDATA>".getBytes(), res, script, code, msg)
                + " " + Buffers.text(res) + " " + Buffers.text(script));
        // The script step appended its data to the inserted ICC value, and GetDetail ignores its
        // request and reports CARDIN_FLAG 1 while a card is inserted.
        System.out.println("   " + bank.SDSS_GetDetail(1, "<BUSI_NO>01</BUSI_NO>".getBytes(), res) + " " + Buffers.text(res));
    }
}
