/*
 * Models one device command packet: subclasses supply the command byte through getCommand and fill
 * or read payload, while this base class builds the frame around it. encode lays out a 19-byte
 * header followed by the payload: header, command, 4-byte payload length, version, 8-byte address
 * and 4-byte sequence number. decode reads that same layout back and hands every byte after offset
 * 19 to parsePayload. encodeHip and decodeHip do the same for a 60-byte header that starts with
 * "HIP." and ends with an XOR check byte. Each encode or decode call overwrites the instance
 * fields, so one instance describes one packet at a time.
 */
package com.syralix.teamtalk.protocol;

import com.syralix.hollylib.utils.NumberUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设备通讯数据封装, 封装数据包请求和响应
 */

public abstract class Protocol {

    // 协议编码
    public static final String TAG = "Protocol";
    public static final byte PACKET_HEAD = 0x30; //协议头
    /**
     * Device command codes run from 0x31 to 0x48 and are the values ProtocolFactory.createProtocol
     * switches on.
     */
    public final static int LOGIN = 0x31;      //登录
    public final static int HEART = 0x32;      //心跳
    public final static int SET_ALL_PP_INFO = 0x33;           //设置所有PP信息
    public final static int GET_ALL_PP_INFO = 0x34;           //获取所有PP信息
    public final static int SET_GIVEN_BP_INFO = 0x35;         //设置指定BP信息
    public final static int GET_GIVEN_BP_INFO = 0x36;         //获取指定BP信息
    public final static int RESET_GIVEN_BP_INFO = 0x37;       //重置指定BP信息
    public final static int SET_GRP_NAME = 0x38;              //设置分组名称
    public final static int GET_GRP_NAME = 0x39;              //获取分组名称
    public final static int SET_MS_MODE = 0x3A;               //设置设备模式
    public final static int GET_MS_MODE = 0x3B;               //获取设备模式
    public final static int SET_2WIRE_AUTO_NULL = 0x3C;       //一键调零
    public final static int SET_2WIRE_PARAM = 0x3D;           //设置2线参数
    public final static int GET_2WIRE_PARAM = 0x3E;           //获取2线参数
    public final static int SET_4WIRE_PARAM = 0x3F;           //设置4线参数
    public final static int GET_4WIRE_PARAM = 0x40;           //获取4线参数
    public final static int SET_WIFI_PARAM = 0x41;            //设置WIFI参数
    public final static int GET_WIFI_PARAM = 0x42;            //获取WIFI参数
    public final static int SET_QUICK_GRP = 0x43;             //设置快速分组
    public final static int GET_QUICK_GRP = 0x44;             //获取快速分组
    public final static int SET_LANGUAGE = 0x45;              //设置语言
    public final static int GET_LANGUAGE = 0x46;              //获取语言
    public final static int SET_DEFAULT_SETTING = 0x47;       //恢复出厂设置
    public final static int GET_DEV_VERSION = 0x48;           //获取设备版本号

    //升级协议
    public final static int UPGRADE_REQUEST = 0x38;
    /**
     * The upgrade codes 0x38 to 0x3A reuse the values of SET_GRP_NAME, GET_GRP_NAME and
     * SET_MS_MODE, so a code alone does not say which packet is meant; upgrade packets are built
     * through ProtocolFactory.createUpgradeProtocol instead.
     */
    public final static int UPGRADE_FILE_SEND = 0x39;
    public final static int UPGRADE_COMPLETE = 0x3A;

    /**
     * The short header is 1 header + 1 command + 4 length + 1 version + 8 address + 4 sequence
     * bytes, which makes 19; the payload starts at this offset in encode and decode.
     */
    public final static int HEADER_LENGTH = 19;
    /**
     * The HIP header is 4 "HIP." + 16 address + 1 command + 4 version + 2 length + 32 reserved + 1
     * check byte, which makes 60.
     */
    public final static int HIP_HEADER_LENGTH = 60;

    /**
     * DeviceType has source retention, so it only marks the int for tools and does no check at run
     * time.
     */
    @DeviceType
    public static final int MODEL_ID = 3;
    public static final String MODEL_CODE = "6801A";

    public byte header;             //1字节
    /**
     * Both encode and decode store the command byte here: offset 1 of the short frame, or offset
     * 20 of the HIP frame.
     */
    public byte checksum;           //1字节
    /**
     * encode sets this to the total frame size, while decode sets it to the 4-byte length field,
     * which holds the payload length only.
     */
    public int length;              //4字节
    public byte version;            //1字节
    public byte[] address = null;   //8字节
    /**
     * Shared by every instance created after it is set; encode copies it into a frame only when it
     * has exactly 8 bytes.
     */
    public static byte[] defaultData;
    /**
     * Any id other than MODEL_ID returns an empty string.
     */
    public static String getModelName(@DeviceType int deviceType) {
        String deviceName = "";
        switch (deviceType) {
            case MODEL_ID:
                deviceName = MODEL_CODE;
                break;
        }
        return deviceName;
    }

    public byte status = (byte) 0xff;
    public int sequenceNumber;      //4字节
    public byte[] payload;          //数据域 length - 19

    {
        //设置头和版本
        header = 1;
        // The instance initializer runs before any subclass constructor body, so subclasses start
        // with header 1, version 1 and sequence number 0 and can override them there.
        version = 1;

        // 使用默认的设备地址
        if (defaultData != null) {
            // The array reference is shared, not copied, so later changes to the contents of
            // defaultData show up in frames that existing instances encode.
            address = defaultData;
        }

        //初始化序列号
        sequenceNumber = 0;
    }

    /**
     * XOR 校验
     *
     * @param arg byte数组
     * @return XOR 校验的校验码
     */
    private byte xorChecksum(byte[] arg) {
        // An empty array gives 0; for example, {0x01, 0x03} gives 0x02.
        byte xor = 0;
        for (byte b : arg) xor = (byte) (xor ^ b);

        return xor;
    }


    public byte getChecksum() {
        return checksum;
    }

    public abstract byte getCommand();

    public abstract byte[] buildBody();

    /**
     * hip协议拼装方式，在协议前添加报头 HIP. 和地址
     */
    public byte[] encodeHip(byte[] ipAdd) {
        // 数据区字节
        int payloadLength = payload != null ? payload.length : 0;
        // For example, a 5-byte payload gives a 65-byte frame and length 65.
        length = payloadLength + HIP_HEADER_LENGTH;

        //总数组装配
        byte[] bytes = new byte[payloadLength + HIP_HEADER_LENGTH];

        //首先拼接HIP.
        byte[] temp = "HIP.".getBytes();
        System.arraycopy(temp,0,bytes,0,temp.length);

        // decodeHip reads 16 address bytes, so a 16-byte ipAdd fills offsets 4 to 19 exactly, just
        // before the command byte at 20.
        System.arraycopy(ipAdd, 0,bytes, temp.length, ipAdd.length);
        bytes[4 + 16] = getCommand();

        //4字节 版本号
        byte[] tmp = NumberUtil.intToBytes(1);
        System.arraycopy(tmp, 0, bytes, 21, tmp.length);

        //2字节 长度
        tmp = NumberUtil.intToTwoBytes(payloadLength);
        // The payload length goes into offsets 25 and 26; the 4-byte version written before it
        // sits at 21 to 24.
        System.arraycopy(tmp, 0, bytes, 21 + 4, tmp.length);

        //32字节 保留字节
        byte[] arr = new byte[32];
        // The reserved bytes cover offsets 27 to 58; a new Java array is already zero-filled, so
        // this copy writes zeros over zeros.
        System.arraycopy(arr, 0, bytes, 21 + 6, arr.length);

        if (null != payload)
            System.arraycopy(payload, 0, bytes, HIP_HEADER_LENGTH, payload.length);

        // Offset 59 is still 0 when the XOR runs, so the check byte equals the XOR of every other
        // byte, payload included.
        bytes[21 + 4 + 2 + 32] = xorChecksum(bytes);
        return bytes;
    }

    public byte[] encode() {
        // 数据区字节
        int payloadLength = payload != null ? payload.length : 0;
        // For example, a 5-byte payload gives a 24-byte frame and length 24, while the length
        // field inside the frame holds 5.
        length = payloadLength + HEADER_LENGTH;

        //总数组装配
        byte[] bytes = new byte[payloadLength + HEADER_LENGTH];
        //1字节 头
        bytes[0] = header;

        //1字节 协议
        bytes[1] = getCommand();

        //4字节 长度
        byte[] tmp = NumberUtil.intToBytes(payloadLength);
        System.arraycopy(tmp, 0, bytes, 2, tmp.length);

        //1字节 版本号
        bytes[6] = version;

        // The address fills offsets 7 to 14 only when it has exactly 8 bytes; any other size
        // leaves those bytes zero.
        if (null != address && address.length == 8)
            System.arraycopy(address, 0, bytes, 7, address.length);

        //4字节 序列号
        tmp = NumberUtil.intToBytes(sequenceNumber);
        // The sequence number takes offsets 15 to 18, so the payload begins at 19.
        System.arraycopy(tmp, 0, bytes, 15, tmp.length);

        //N字节
        if (null != payload)
            System.arraycopy(payload, 0, bytes, HEADER_LENGTH, payload.length);

        //记录命令字
        checksum = getCommand();
        return bytes;
    }




    /**
     * 解析硬件返回的响应数据
     *
     * @param bytes 响应数据
     */
    public void decodeHip(byte[] bytes) throws IllegalArgumentException {
        // A null array leaves every field unchanged and never reaches parsePayload.
        if (null != bytes) {
            int index = 0;

            byte [] headBytes = new byte[4];
            System.arraycopy(bytes,index,headBytes,0,4);
            byte[] addrBytes = new byte[16];
            System.arraycopy(bytes, index + 4, addrBytes, 0, 16);
            index += 4 + 16;

            // Offset 20 is the command slot that encodeHip writes.
            checksum = bytes[index++];

            int len  = 3;
            byte[] tmp1 = new byte[len + 1];
            // The len + 1 sizes step through 4 version bytes (21 to 24), 2 length bytes (25 to 26)
            // and 32 reserved bytes (27 to 58), matching encodeHip.
            System.arraycopy(bytes, index, tmp1, 0, len + 1);
            index += len + 1;

            len = 1;
            byte[] tmp2 = new byte[len + 1];
            System.arraycopy(bytes, index, tmp2, 0, len + 1);
            index += len + 1;

            //保留字节
            len = 31;
            byte[] tmp3 = new byte[len + 1];
            System.arraycopy(bytes, index, tmp3, 0, len + 1);
            index += len + 1;

            //读取校验位数据
            byte verifyCode = bytes[index];

            //取剩余数据
            tmp2 = new byte[bytes.length - HIP_HEADER_LENGTH];
            // An input shorter than 60 bytes throws an index exception before this point;
            // everything from offset 60 onward, however long, becomes the payload.
            System.arraycopy(bytes, HIP_HEADER_LENGTH, tmp2, 0, bytes.length - HIP_HEADER_LENGTH);

            // payload is assigned before parsePayload runs, so a subclass can read either the
            // argument or the field.
            payload = tmp2;
            parsePayload(tmp2);
        }
    }

    /**
     * 解析硬件返回的响应数据
     *
     * @param bytes 响应数据
     */
    public void decode(byte[] bytes) throws IllegalArgumentException {
        if (null != bytes) {
            int index = 0;
            header = bytes[index++];

            // Byte 1 is the command slot in encode.
            checksum = bytes[index++];

            byte[] tmp = new byte[4];
            System.arraycopy(bytes, index, tmp, 0, tmp.length);
            index += tmp.length;
            // This is the payload length as encode writes it, not the frame size.
            length = NumberUtil.bytesToInt(tmp, 0);

            version = bytes[index++];

            byte[] addr = new byte[8];
            System.arraycopy(bytes, index, addr, 0, addr.length);
            index += addr.length;

            tmp = new byte[4];
            System.arraycopy(bytes, index, tmp, 0, tmp.length);
            index += tmp.length;
            // 解析序列号
            sequenceNumber = NumberUtil.bytesToInt(tmp, 0);

            //取剩余数据
            tmp = new byte[bytes.length - HEADER_LENGTH];
            // Exactly 19 bytes gives an empty payload. The decoded length field does not bound
            // this copy, so all trailing bytes are taken.
            System.arraycopy(bytes, HEADER_LENGTH, tmp, 0, tmp.length);

            payload = tmp;
            parsePayload(tmp);
        }
    }

    /**
     * 组合多个数组为一个数组
     *
     * @param arrays 待组合的数组
     */
    public void joinPayload(byte[]... arrays) {
        // Concatenates the arrays in argument order; for example, {1,2} and {3} give {1,2,3}. No
        // arguments give an empty payload, and a null element throws NullPointerException.
        int len = 0;
        for (int i = 0; i < arrays.length; i++)
            len += arrays[i].length;
        payload = new byte[len];

        int index = 0;
        for (int i = 0; i < arrays.length; i++) {
            System.arraycopy(arrays[i], 0, payload, index, arrays[i].length);
            index += arrays[i].length;
        }
    }

    /**
     * 解析数据内容
     *
     * @param info 数据内容
     */
    public abstract void parsePayload(byte[] info);

    /**
     * Source retention means the compiler discards the annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface DeviceType {

    }

    /**
     * A switch on a null String throws NullPointerException, and any hardware id other than
     * MODEL_CODE returns an empty string.
     */
    public static String getProtocolCode(String hardwareId) {
        String protocolCode = "";
        switch (hardwareId) {
            case MODEL_CODE:
                protocolCode = "HLD3";
                break;

        }
        return protocolCode;
    }
}
