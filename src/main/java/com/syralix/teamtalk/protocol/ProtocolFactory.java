/*
 * Turns a numeric command code into a new Protocol subclass instance that is ready to encode or
 * decode. createProtocol covers the device commands 0x31 to 0x48, and createUpgradeProtocol covers
 * the three upgrade codes. The two switches are kept apart because the upgrade codes share the
 * values 0x38 to 0x3A with the group-name and mode commands, and Java does not allow duplicate
 * case labels in one switch. Each call builds a fresh object and logs which one; an unknown code
 * yields null, so callers must check the result before using it.
 */
package com.syralix.teamtalk.protocol;

import android.util.Log;

import com.syralix.teamtalk.protocol.pro.Pro_Get_2Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Get_4Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Get_All_Pp_Info;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Dev_Version;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Given_Bp_info;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Grp_Name;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Language;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Ms_Mode;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Quick_Grp;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Wifi_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Heart;
import com.syralix.teamtalk.protocol.pro.Pro_Login;
import com.syralix.teamtalk.protocol.pro.Pro_Reset_Given_Bp_Info;
import com.syralix.teamtalk.protocol.pro.Pro_Set_2Wire_AutoNull;
import com.syralix.teamtalk.protocol.pro.Pro_Set_2Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_4Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Set_All_Pp_Info;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Default_Setting;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Given_Bp_info;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Grp_Name;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Language;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Ms_Mode;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Quick_Grp;
import com.syralix.teamtalk.protocol.pro.Pro_Set_Wifi_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Upgrade_Complete;
import com.syralix.teamtalk.protocol.pro.Pro_Upgrade_File_Send;
import com.syralix.teamtalk.protocol.pro.Pro_Upgrade_Request;

/**
 * 通讯协议工厂类
 */
public class ProtocolFactory {
    /**
     * Log tag for every entry written by both factory methods.
     */
    public final static String TAG = "无线通话";

    //创建协议实例
    public static Protocol createProtocol(int type) {
        // Stays null unless a case matches. 0x38, for example, always resolves here to
        // Pro_Set_Grp_Name, never to the upgrade request.
        Protocol protocol = null;
        switch (type) {
            // Each case writes an error-level log entry with the command's name and then creates a
            // new instance; no instance is cached or reused between calls.
            case Protocol.LOGIN://登录
                Log.e(TAG, "createProtocol: 登录");
                protocol = new Pro_Login();
                break;
            case Protocol.HEART://心跳
                Log.e(TAG, "createProtocol: 心跳");
                protocol = new Pro_Heart();
                break;
            // These two cases handle the whole list in one packet; the three cases after them work
            // on a single entry, including a reset.
            case Protocol.SET_ALL_PP_INFO://设置所有PP信息
                Log.e(TAG, "createProtocol: 设置所有PP信息");
                protocol = new Pro_Set_All_Pp_Info();
                break;
            case Protocol.GET_ALL_PP_INFO://获取所有PP信息
                Log.e(TAG, "createProtocol: 获取所有PP信息");
                protocol = new Pro_Get_All_Pp_Info();
                break;
            case Protocol.SET_GIVEN_BP_INFO://设置指定PP信息
                Log.e(TAG, "createProtocol: 设置指定PP信息");
                protocol = new Pro_Set_Given_Bp_info();
                break;
            case Protocol.GET_GIVEN_BP_INFO://获取指定PP信息
                Log.e(TAG, "createProtocol: 获取指定PP信息");
                protocol = new Pro_Get_Given_Bp_info();
                break;
            case Protocol.RESET_GIVEN_BP_INFO://重置指定PP信息
                Log.e(TAG, "createProtocol: 重置指定PP信息");
                protocol = new Pro_Reset_Given_Bp_Info();
                break;
            case Protocol.SET_GRP_NAME://设置分组名
                Log.e(TAG, "createProtocol: 设置分组名称");
                protocol = new Pro_Set_Grp_Name();
                break;
            case Protocol.GET_GRP_NAME://获取分组名
                Log.e(TAG, "createProtocol: 获取分组名称");
                protocol = new Pro_Get_Grp_Name();
                break;
            case Protocol.SET_MS_MODE://设置设备模式
                Log.e(TAG, "createProtocol: 设置设备模式");
                protocol = new Pro_Set_Ms_Mode();
                break;
            case Protocol.GET_MS_MODE://获取设备模式
                Log.e(TAG, "createProtocol: 获取设备模式");
                protocol = new Pro_Get_Ms_Mode();
                break;
            // Auto-null is a single action with no matching get command.
            case Protocol.SET_2WIRE_AUTO_NULL://一键调零
                Log.e(TAG, "createProtocol: 一键调零");
                protocol = new Pro_Set_2Wire_AutoNull();
                break;
            case Protocol.SET_2WIRE_PARAM://设置2线参数
                Log.e(TAG, "createProtocol: 设置2线参数");
                protocol = new Pro_Set_2Wire_Param();
                break;
            case Protocol.GET_2WIRE_PARAM://获取2线参数
                Log.e(TAG, "createProtocol: 获取2线参数");
                protocol = new Pro_Get_2Wire_Param();
                break;
            case Protocol.SET_4WIRE_PARAM://设置4线参数
                Log.e(TAG, "createProtocol: 设置4线参数");
                protocol = new Pro_Set_4Wire_Param();
                break;
            case Protocol.GET_4WIRE_PARAM://获取4线参数
                Log.e(TAG, "createProtocol: 获取4线参数");
                protocol = new Pro_Get_4Wire_Param();
                break;
            case Protocol.SET_WIFI_PARAM://设置WIFI参数
                Log.e(TAG, "createProtocol: 设置WIFI参数");
                protocol = new Pro_Set_Wifi_Param();
                break;
            case Protocol.GET_WIFI_PARAM://获取WIFI参数
                Log.e(TAG, "createProtocol: 获取WIFI参数");
                protocol = new Pro_Get_Wifi_Param();
                break;
            case Protocol.SET_QUICK_GRP://设置快速分组
                Log.e(TAG, "createProtocol: 设置快速分组");
                protocol = new Pro_Set_Quick_Grp();
                break;
            case Protocol.GET_QUICK_GRP://获取快速分组
                Log.e(TAG, "createProtocol: 获取快速分组");
                protocol = new Pro_Get_Quick_Grp();
                break;
            case Protocol.SET_LANGUAGE://设置语言
                Log.e(TAG, "createProtocol: 设置语言");
                protocol = new Pro_Set_Language();
                break;
            case Protocol.GET_LANGUAGE://获取语言
                Log.e(TAG, "createProtocol: 获取语言");
                protocol = new Pro_Get_Language();
                break;
            // Restoring defaults has no get counterpart, and the version code that follows is
            // read-only with no set counterpart.
            case Protocol.SET_DEFAULT_SETTING://恢复出厂设置
                Log.e(TAG, "createProtocol: 恢复出厂设置");
                protocol = new Pro_Set_Default_Setting();
                break;
            case Protocol.GET_DEV_VERSION://获取设备版本
                Log.e(TAG, "createProtocol: 获取设备版本号");
                protocol = new Pro_Get_Dev_Version();
                break;
            // Any code outside 0x31 to 0x48, including PACKET_HEAD 0x30, falls through without
            // logging and returns null.
            default:
                break;
        }
        // A caller that uses a null result, for example by calling encode on it, gets a
        // NullPointerException.
        return protocol;
    }

    //创建升级协议实例
    public static Protocol createUpgradeProtocol(int type) {
        // Uses its own switch so that 0x38 to 0x3A map to upgrade packets instead of the
        // group-name and mode commands.
        Protocol protocol = null;
        switch (type) {
            // Start and completion are logged at info level, and file-send creation at debug
            // level.
            case Protocol.UPGRADE_REQUEST://发送升级包请求，准备发送 升级包
                Log.i(TAG, "createUpgradeProtocol: 升级开始");
                protocol = new Pro_Upgrade_Request();
                break;
            case Protocol.UPGRADE_FILE_SEND://发送升级包
                Log.d(TAG, "createUpgradeProtocol: 开始发送升级包");
                protocol = new Pro_Upgrade_File_Send();
                break;
            case Protocol.UPGRADE_COMPLETE://升级完成
                Log.i(TAG, "createUpgradeProtocol: 升级完成");
                protocol = new Pro_Upgrade_Complete();
                break;
            // Every other code returns null here, LOGIN 0x31 included, even though createProtocol
            // accepts it.
            default:
                break;
        }
        // Like createProtocol, this returns null for an unmatched code, so callers must check
        // before use.
        return protocol;
    }

}
