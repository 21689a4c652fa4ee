/*
 * Turns numeric status codes from device calls into a readable message in one of two languages.
 * Eighteen static arrays of ErrorEntry hold the code table, and the static initializer copies
 * every entry into one HashMap keyed by code, so each lookup is a single map get. The four public
 * methods differ only in where they find the code: an int argument, the status inside an
 * ActionException's response, a number cut out of a raw response string, or the status inside an
 * RCommonRespBean. Each then returns slot 0 or slot 1 of the stored pair, depending on
 * CommonUtil.isZh(context), or a generic text carrying the number when the code has no entry.
 */
package com.huawei.sdc.utils;

import android.content.Context;

import com.huawei.sdc.bean.RCommonRespBean;
import com.huawei.sdc.common.network.ActionException;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and no method keeps per-call state. The only shared state is the code
 * map, which is written while the class is initialized and only read by the public methods after
 * that.
 */
public class SDCECMUtils {

    /**
     * Log prefix joined with the method name on every MyLogUtils.processLog call, for example
     * "SDCECMUtils-getEMsg error code: 5".
     */
    private static final String TAG = "SDCECMUtils";

    /**
     * Keyed by the boxed status code. Each value is the two-element array owned by an ErrorEntry:
     * slot 0 is returned when CommonUtil.isZh(context) is true and slot 1 otherwise. Only the
     * static block below writes to it, and no shown method changes it afterwards. Class
     * initialization finishes before any static method can run, so callers always see the fully
     * built map.
     */
    private static final Map<Integer, String[]> ERROR_MESSAGES = new HashMap<>();

    /**
     * First block of the table, codes -1 to 46. It holds generic request outcomes (-1 failure, 0
     * success) and parameter, port, media, device-state, IP and password errors. The codes are
     * sparse: 25 to 31, 34 and 38 to 44 have no entries, so asking for 25 gives the "Get error
     * code: 25" fallback instead of table text. Splitting the table over several arrays has no
     * effect on lookups, because the static block merges all of them into one map.
     */
    private static final ErrorEntry[] ERROR_ENTRIES = new ErrorEntry[] {
        new ErrorEntry(-1, "请求处理失败。", "FAILED"),
        new ErrorEntry(0, "请求处理成功。", "OK"),
        new ErrorEntry(1, "一般错误。", "Common error"),
        new ErrorEntry(2, "配置语法错误。", "Configuration syntax error"),
        new ErrorEntry(3, "不支持的请求。", "Unsupported request"),
        new ErrorEntry(4, "配置参数错误，channelID等参数错误。", "Incorrect parameter"),
        new ErrorEntry(5, "设备ID错误。", "Incorrect device ID"),
        new ErrorEntry(6, "通道号错误。", "Incorrect channel ID"),
        new ErrorEntry(7, "串口号错误。", "Incorrect serial port number"),
        new ErrorEntry(8, "报警端口错误。", "Incorrect alarm port number"),
        new ErrorEntry(9, "不支持的媒体类型。", "Unsupported media type"),
        new ErrorEntry(10, "服务器配置不成功。", "Failed to modify server config"),
        new ErrorEntry(11, "仅部分配置成功。", "Only some parameters configured successfully"),
        new ErrorEntry(12, "计划条数超过限制。", "The number of plans exceeded the maximum value"),
        new ErrorEntry(13, "设备无硬盘。", "No hard disk on the device"),
        new ErrorEntry(14, "打开声音失败。", "Failed to enable the audio device"),
        new ErrorEntry(15, "服务器语音对讲被占用。", "The server's voice intercom is in use"),
        new ErrorEntry(16, "设备忙。", "The device is busy"),
        new ErrorEntry(17, "内部错误。", "Internal error"),
        new ErrorEntry(18, "资源分配错误。", "Failed to allocate resource"),
        new ErrorEntry(19, "FLASH出错。", "Flash error"),
        new ErrorEntry(20, "不支持的视频制式。", "Unsupported video standard"),
        new ErrorEntry(21, "不支持的告警联动动作。", "Unsupported alarm linkage action"),
        new ErrorEntry(22, "IP地址冲突。", "IP address conflict"),
        new ErrorEntry(23, "设置LTE和DHCP冲突。", "LTE or DHCP conflict"),
        new ErrorEntry(24, "SIP协议栈错误。", "SIP stack error"),
        new ErrorEntry(32, "密码复杂度不满足要求。", "Password weak format"),
        new ErrorEntry(33, "请提高空间百分比。", "Please increase the space percentage."),
        new ErrorEntry(35, "配置文件密码错误。", "Incorrect configuration file password"),
        new ErrorEntry(36, "业务开启失败，请确认对应算法是否已安装。",
            "Failed to enable the service, please check whether the corresponding algorithm has been installed"),
        new ErrorEntry(37, "ITGT服务init初始化未完成。", "Itgt service not init"),
        new ErrorEntry(45, "组播、单播开关都要关闭。", "The multicast and unicast switches must be disabled."),
        new ErrorEntry(46, "组播或单播开关,至少需要开启一个。", "Multicast or unicast switch. At least one switch must be enabled."),
    };

    /**
     * Codes 60 to 62 and 70, then 100 to 136. They cover schedule overlap, IP and connection
     * failures, login and user management, upgrade-file verification, presets, network port
     * settings, DNS, device states (formatting, upgrading, rebooting, restoring) and
     * detection-enable conflicts. Some codes describe a state rather than a failure, such as 106
     * for a first login. These go through the same lookup and come back as ordinary message text.
     * Codes 71 to 99 have no entries.
     */
    private static final ErrorEntry[] ERROR_ENTRIES2 = new ErrorEntry[] {
        new ErrorEntry(60, "时间计划的时间段重叠。", "Time period overlap"),
        new ErrorEntry(61, "ip输入错误。", "Incorrect IP address"),
        new ErrorEntry(62, "连接服务器失败。", "Failed to connect to the server"),
        new ErrorEntry(70, "未查询到记录。", "No records found"),
        new ErrorEntry(100, "空指针。", "Null pointer"),
        new ErrorEntry(101, "XML文件没有相应节点", "Null element"),
        new ErrorEntry(102, "错误的用户名或密码", "Failed to verify the user name or password"),
        new ErrorEntry(103, "VERSION文件校验失败", "Failed to verify the version file"),
        new ErrorEntry(104, "内核升级文件校验失败", "Failed to verify the kernel upgrade file"),
        new ErrorEntry(105, "文件系统升级文件校验失败", "Failed to verify the system upgrade file"),
        new ErrorEntry(106, "首次登录成功", "First login"),
        new ErrorEntry(107, "已有客户端登录", "The client has logged in to the device"),
        new ErrorEntry(108, "用户被锁定", "The user is locked"),
        new ErrorEntry(109, "用户个数超过限制", "The number of users exceeded the maximum value"),
        new ErrorEntry(110, "用户名冲突", "User name conflict"),
        new ErrorEntry(111, "没有该用户", "No user name"),
        new ErrorEntry(112, "当前用户没该权限", "User no power"),
        new ErrorEntry(113, "版本号一致，不需要升级", "No need to upgrade the version. The current version is the same as the upgrade version"),
        new ErrorEntry(114, "不支持的能力参数", "Unsupported capability parameter"),
        new ErrorEntry(115, "预置位在看守位中", "The preset has been configured as the home position"),
        new ErrorEntry(116, "预置位在巡航轨迹中", "The preset has been added to the tour track"),
        new ErrorEntry(117, "设置网口类型失败", "Failed to set eth type"),
        new ErrorEntry(118, "设置网口速率失败", "Failed to set eth mode"),
        new ErrorEntry(119, "上传配置文件类型错误", "Upload config type error"),
        new ErrorEntry(120, "DNS服务器不可达", "DNS server unreachable"),
        new ErrorEntry(121, "DNS服务器获取域名失败", "DNS server no domain"),
        new ErrorEntry(122, "巡航轨迹正在运行", "The tour track is being executed"),
        new ErrorEntry(123, "DHCP获取消息失败", "DHCP get option failed"),
        new ErrorEntry(124, "SD卡正在格式化", "The SD card is formatting"),
        new ErrorEntry(125, "系统正在升级", "The device is upgrading"),
        new ErrorEntry(126, "系统正在重启", "The device is rebooting"),
        new ErrorEntry(127, "正在恢复默认配置", "Restoring to the default settings"),
        new ErrorEntry(128, "恢复默认配置禁止配置等操作", "No configuration operation is allowed during restoration"),
        new ErrorEntry(129, "MJPEG下设置ROI失败", "Failed to set the ROI in the Motion Joint Photographic Experts Group (MJPEG) standard"),
        new ErrorEntry(130, "只有主码流，设置子码流ROI失败", "Failed to set the ROI for the secondary stream when only the primary stream is available"),
        new ErrorEntry(131, "设置绊线检测使能有冲突", "A conflict occurred when enabling tripwire detection"),
        new ErrorEntry(132, "设置目标计数使能有冲突", "A conflict occurred when enabling object counting"),
        new ErrorEntry(133, "设置移动侦测使能有冲突", "A conflict occurred when enabling motion detection"),
        new ErrorEntry(134, "中硬设置绊线检测使能有冲突", "A conflict occurred when enabling tripwire detection"),
        new ErrorEntry(135, "中硬设置区域检(视频周界、物品遗留、物品移走）测使能有冲突", "A conflict occurred when enabling area detection"),
        new ErrorEntry(136, "中硬设置视频干扰使能有冲突", "A conflict occurred when enabling video interference"),
    };

    /**
     * Codes 137 to 173, then 175, 176 and 178; 174 and 177 are absent. They cover
     * intelligent-switch conflicts, area and tripwire limits, privacy masks, frame-rate and WDR
     * conflicts, tours and presets, SD card state, password and upgrade-version checks, and OSD,
     * mosaic and overlay conflicts. Limits such as 4 areas per type and 10 in total appear only
     * inside the message text. Nothing in this class enforces them.
     */
    private static final ErrorEntry[] ERROR_ENTRIES3 = new ErrorEntry[] {
        new ErrorEntry(137, "行为分析开关已使能  设置遮挡失败 ，设置照度增强失败", "A conflict occurred when enabling illuminance enhancement or lens block if the intelligent switch is enabled"),
        new ErrorEntry(138, "照度增强已打开  设置行为分析失败，设置遮挡失败", "A conflict occurred when enabling the intelligent switch or lens block if illuminance enhancement is enabled"),
        new ErrorEntry(139, "遮挡已使能，设置行为分析失败，设置照度增强失败", "A conflict occurred when enabling the intelligent switch or illuminance enhancement if lens block is enabled"),
        new ErrorEntry(140, "智能开关未使能，设置智能业务失败", "Failed to set intelligent services when the intelligent switch is not enabled"),
        new ErrorEntry(141, "中硬设置绊线条数超过最大数", "The number of tripwires exceeded the maximum value"),
        new ErrorEntry(142, "中硬设置区域个数超过最大数 4", "The number of areas of the same type exceeded the maximum value 4"),
        new ErrorEntry(143, "中硬设置区域个数超过最大总数 10", "The number of areas exceeded the maximum value 10"),
        new ErrorEntry(144, "中硬设置区域个数为 0", "You must set at least one area"),
        new ErrorEntry(145, "中硬设置区域顶点数超过最大数", "The number of angles of the area exceeded the maximum value"),
        new ErrorEntry(146, "中硬设置区域检物品移走，遗留使能已开启有冲突", "A conflict occurred when setting removed object detection if abandoned object detection is enabled"),
        new ErrorEntry(147, "中硬设置区域检物品遗留，移走使能已开启有冲突", "A conflict occurred when setting abandoned object detection if removed object detection is enabled"),
        new ErrorEntry(148, "中硬设置智能分析算法全局参数失败", "Failed to set global parameters for the intelligent analysis algorithm"),
        new ErrorEntry(149, "中硬设置智能分析区域无效", "Failed to set an intelligent analysis area"),
        new ErrorEntry(150, "隐私保护区域超出总面积", "The size of the privacy mask area exceeded that of the total area"),
        new ErrorEntry(151, "带宽自适应与编码类型或者码率类型冲突", "Conflict between the bandwidth autonegotiation and encoding type or bit rate type"),
        new ErrorEntry(152, "存在相同的IP过滤规则", "The IP filtering rule already exists"),
        new ErrorEntry(153, "宽动态手动或自动，采集帧不能设置50、60", "A conflict occurred when setting the frame format 50 or 60 frame if WDR is auto or manual mode"),
        new ErrorEntry(154, "采集帧为50、60，宽动态不能设置手动或自动", "A conflict occurred when setting the WDR mode auto or manual if frame format 50 or 60 frame"),
        new ErrorEntry(155, "视频遮挡或行为分析已使能，设置照度增强失败", "A conflict occurred when enabling illuminance enhancement if the intelligent or lens block switch is enabled"),
        new ErrorEntry(156, "正在巡航，无法设置巡航轨迹参数", "Failed to set tour track parameters during a tour"),
        new ErrorEntry(157, "设备未开启", "The device is not enabled"),
        new ErrorEntry(158, "预置位被使用，无法删除", "Failed to delete a preset in use"),
        new ErrorEntry(159, "智能分析区域不存在", "Nonexistent intelligent analysis area"),
        new ErrorEntry(160, "智能分析线条不存在", "Nonexistent intelligent analysis line"),
        new ErrorEntry(161, "隐私保护区域不存在", "Nonexistent privacy mask area"),
        new ErrorEntry(162, "正在花样扫描录制（很多功能不能用）", "In user define scan"),
        new ErrorEntry(163, "背光补偿使能与DRC使能冲突", "Set DRC backlight conflict"),
        new ErrorEntry(164, "巡航轨迹在看守位中", "Cruise in guard position"),
        new ErrorEntry(165, "SD卡异常", "The SD card is abnormal"),
        new ErrorEntry(166, "隐私保护区域重叠", "Privacy protection area overlap"),
        new ErrorEntry(167, "修改Pwd与原Pwd相同", "Modify Pwd to be the same as the original Pwd"),
        new ErrorEntry(168, "升级文件版本过低，请选择高版本升级", "Upgrade file version is too low, please select a high version upgrade"),
        new ErrorEntry(169, "录像文件过多", "Too many video files"),
        new ErrorEntry(170, "操作与马赛克冲突", "Operation conflict with mosaic"),
        new ErrorEntry(171, "操作与OSD冲突", "Operation conflicts with OSD"),
        new ErrorEntry(172, "操作与图片叠加冲突", "Operation conflicts with image overlay"),
        new ErrorEntry(173, "视频编码器未打开", "Video encoder is not turned on"),
        new ErrorEntry(175, "白平衡自动跟踪模式中的色温下限大于或等于色温的上限",
            "The lower limit of the color temperature in the white balance automatic tracking mode is greater than or equal to the upper limit of the color temperature"),
        new ErrorEntry(176, "MJPEG不支持数字水印功能", "MJPEG does not support digital watermarking"),
        new ErrorEntry(178, "50帧/60帧与宽动态/背光补偿互斥", "Current full frame rate and wide dynamic are mutually exclusive"),
    };

    /**
     * Codes 179 to 239 with gaps. They cover OSD length, SD mounting, target-library import, alarm
     * conflicts, encrypted-channel limits and audio detection, then a long run of mutually
     * exclusive imaging modes from 211 to 239. Several pairs describe the same exclusion from
     * either side, such as 231 and 232. They remain separate keys, so the text a user sees depends
     * on which of the two codes the device sends.
     */
    private static final ErrorEntry[] ERROR_ENTRIES4 = new ErrorEntry[] {
        new ErrorEntry(179, "OSD长度错误", "OSD character length error"),
        new ErrorEntry(183, "SD卡未挂载", "The SD card is not mounted"),
        new ErrorEntry(184, "目标库正在导入", "Importing target database, later"),
        new ErrorEntry(185, "单张目标正在添加", "Adding faces, later"),
        new ErrorEntry(186, "普通智能告警与智能交通告警冲突，请检查是否同时开启",
            "The common intelligent analysis alarm with the ITS alarm conflicts. They cannot be enabled at the same time."),
        new ErrorEntry(187, "智能交通告警与普通智能告警冲突，请检查是否同时开启",
            "The ITS alarm conflicts with the common intelligent analysis alarm. They cannot be enabled at the same time."),
        new ErrorEntry(190, "its外设开启失败", "External device open fail"),
        new ErrorEntry(194, "加密通道数量达到上限", "The number of encrypted channels exceeds the limit"),
        new ErrorEntry(197, "GB35114软件模式，首次登陆需要修改PIN码", "GB35114 First Login Requires PIN Code Modification"),
        new ErrorEntry(198, "请求加密媒体流失败（通常是因为资源不足）", "Request encrypted stream failed"),
        new ErrorEntry(200, "mic不支持音频有无", "Audio anomaly detection is not supported when the audio input is in mic in mode"),
        new ErrorEntry(202, "因与走廊互斥，CIF不可设", "The CIF resolution and corridor mode are mutually exclusive"),
        new ErrorEntry(211, "该点不在规定范围内", "The point is out of range"),
        new ErrorEntry(212, "线起始点结束点重合", "The line become a point"),
        new ErrorEntry(213, "线条交叉", "The lines cross"),
        new ErrorEntry(214, "手动曝光与宽动态互斥", "Manual exposure and wide dynamic are mutually exclusive"),
        new ErrorEntry(215, "手动曝光与背景频率互斥", "Manual exposure and background frequency are mutually exclusive"),
        new ErrorEntry(216, "手动曝光与强光抑制互斥", "Manual exposure and glare suppression are mutually exclusive"),
        new ErrorEntry(217, "曝光模式快门优先与宽动态互斥", "Exposure mode shutter priority and wide dynamic are mutually exclusive"),
        new ErrorEntry(218, "曝光模式快门优先与背景频率互斥", "Exposure mode shutter priority and background frequency are mutually exclusive"),
        new ErrorEntry(219, "曝光模式快门优先与强光抑制互斥", "Exposure mode shutter priority and glare suppression are mutually exclusive"),
        new ErrorEntry(220, "背光补偿与宽动态互斥", "Backlight compensation and wide dynamic are mutually exclusive"),
        new ErrorEntry(221, "背光补偿与强光抑制互斥", "Backlight compensation and glare suppression are mutually exclusive"),
        new ErrorEntry(222, "宽动态与强光抑制互斥", "Wide dynamic and glare suppression are mutually exclusive"),
        new ErrorEntry(223, "透雾模式与宽动态互斥", "Through fog mode and wide dynamic are mutually exclusive"),
        new ErrorEntry(224, "强光抑制与50帧60帧互斥", "Glare suppression and 50 frames and 60 frames are mutually exclusive"),
        new ErrorEntry(225, "宽动态与50帧60帧互斥", "Wide dynamic and 50 frames and 60 frames are mutually exclusive"),
        new ErrorEntry(226, "手动曝光与背光补偿互斥", "Manual exposure and backlight compensation are mutually exclusive"),
        new ErrorEntry(227, "强光抑制与慢快门互斥", "Glare suppression and slow shutter are mutually exclusive"),
        new ErrorEntry(228, "宽动态与慢快门互斥", "Wide dynamic and slow shutter are mutually exclusive"),
        new ErrorEntry(231, "透雾与雾气检测互斥", "Dehaze and fog detect are mutually exclusive"),
        new ErrorEntry(232, "雾气检测与透雾互斥", "Fog detect and dehaze are mutually exclusive"),
        new ErrorEntry(233, "背光自适应与慢快门互斥", "Backadapt and slow shutter are mutually exclusive"),
        new ErrorEntry(234, "手动曝光与背光自适应互斥", "Manual exposure and Backadapt are mutually exclusive"),
        new ErrorEntry(235, "背光补偿与背光自适应互斥", "BackLight and Backadapt are mutually exclusive"),
        new ErrorEntry(236, "近远光灯互斥", "NearLight and FarLight are mutually exclusive"),
        new ErrorEntry(237, "RS485外置灯与透明通道或云台通道互斥", "RS485 and extlight are mutually exclusive"),
        new ErrorEntry(238, "智能混行模式与慢快门互斥", "Mixmode and slow shutter are mutually exclusive"),
        new ErrorEntry(239, "抓拍分辨率与图片合成互斥", "Setting failed. Disable image combination first."),
    };

    /**
     * Codes 240 to 364. They cover super-coding setup and conflicts, backlight adaptation,
     * file-transfer and connection results in the 300s, and upgrade-package checks from 350
     * upward. The second text of 360 is built from two literals joined with +. Java folds that
     * into one constant string at compile time, so it is stored like any other entry.
     */
    private static final ErrorEntry[] ERROR_ENTRIES5 = new ErrorEntry[] {
        new ErrorEntry(240, "超级编码初始化失败，请重试", "SuperCoding initialization failed. Please try again."),
        new ErrorEntry(241, "请先关闭超级编码", "Please turn off SuperCoding first."),
        new ErrorEntry(242, "走廊模式、超级编码与智能周界功能不可同时全部开启", "Corridor mode, SuperCoding, and perimeter detection cannot be enabled at the same time."),
        new ErrorEntry(246, "超级编码与走廊模式不能同时开启", "SuperCoding and corridor mode cannot be enabled at the same time."),
        new ErrorEntry(247, "不支持主子码流同时开启超级编码，请关闭主码流或子码流超级编码",
            "SuperCoding cannot be enabled for both primary and secondary streams simultaneously. Disable SuperCoding for the primary or secondary stream first."),
        new ErrorEntry(248, "帧率大于30时不支持超级编码", "Super encoding is not supported when the frame rate is greater than 30."),
        new ErrorEntry(249, "背光自适应与强光抑制互斥", "Backlight adaptation and Glare suppression are mutually exclusive"),
        new ErrorEntry(250, "背光自适应与50帧60帧互斥", "Backlight adaptation and 50 frames and 60 frames are mutually exclusive"),
        new ErrorEntry(251, "超级编码license无效", "Camera-Supercoding license invalid"),
        new ErrorEntry(252, "图像防抖与智能混行互斥", "Electronic image stabilization is mutually exclusive with full intelligence mode."),
        new ErrorEntry(253, "全帧率（50HZ/60HZ）与目标检测，机非人，行为分析，态势分析互斥",
        "Full frame rate(50Hz/60Hz) is mutually exclusive with target intelligence, vehicle intelligence, behavior analysis and situation analysis."),
        new ErrorEntry(254, "目标检测,机非人,行为分析,态势分析与全帧率(50HZ/60HZ)互斥",
        "Target intelligence, vehicle intelligence, behavior analysis and situation analysis is mutually exclusive with Full frame rate(50Hz/60Hz)."),
        new ErrorEntry(256, "没有可以发送的文件", "No files are available for sending."),
        new ErrorEntry(260, "透明通道或云台通道与RS485外置灯互斥", "Extlight and RS485 are mutually exclusive."),
        new ErrorEntry(300,"文件下载失败","File download failed"),
        new ErrorEntry(301,"连接服务器中断","Connection server interrupt"),
        new ErrorEntry(302,"请求超时","Request timed out"),
        new ErrorEntry(303,"连接服务器失败","Connection failure"),
        new ErrorEntry(304,"连接未找到","Connection not found"),
        new ErrorEntry(305,"正在重新连接服务器","Reconnecting server"),
        new ErrorEntry(306,"文件不存在","File does not exist"),
        new ErrorEntry(307,"文件上传权限校验失败","No permission to upload file"),
        new ErrorEntry(310,"文件错误","Illegal upgrade file"),
        new ErrorEntry(311,"文件损坏","Damaged file"),
        new ErrorEntry(312,"文件格式错误","Incorrect file format"),
        new ErrorEntry(350,"升级文件类型与请求类型不符","Upgrade type invalid"),
        new ErrorEntry(351,"升级参数为空","Upgrade param null"),
        new ErrorEntry(352,"升级文件未上传","Upgrade file unload"),
        new ErrorEntry(353,"升级文件完整性校验失败","Upgrade file verify fail"),
        new ErrorEntry(354,"升级文件数字签名验证失败","Upgrade sign fail"),
        new ErrorEntry(355,"升级存储空间满","Upgrade space full"),
        new ErrorEntry(356,"设备支持列表适配失败","Upgrade support device list fail"),
        new ErrorEntry(357,"算法包版本错误(算法需要和软件包VRC版本一致)",
        "The algorithm package version is incorrect (the algorithm needs to be the same as the package VRC version)"),
        new ErrorEntry(358,"版本包升级后提示需要升级算法包","After the version package upgraded, need to upgrade algorithm package"),
        new ErrorEntry(359,"星图动点升级失败","OMNI rotatable device upgrade failed"),
        new ErrorEntry(360,"取消升级失败，设备正在更新文件时，不允许用户取消升级","Failed to cancel the upgrade, " +
        "when the device is updating files, the user is not allowed to cancel the upgrade"),
        new ErrorEntry(361,"需要升级目标算法包","Need upgrade target algorithm package"),
        new ErrorEntry(362,"需要升级机非人算法包","Need upgrade Motor vehicle/Non-motor vehicle/Pedestrian algorithm package"),
        new ErrorEntry(363,"星图动点2001升级失败(2个动点单独1个失败时，返回)","OMNI rotatable device 2001 upgrade failed"),
        new ErrorEntry(364,"星图动点2002升级失败(2个动点单独1个失败时，返回)","OMNI rotatable device 2002 upgrade failed"),
    };

    /**
     * Codes 365 to 968. They cover upgrade rollback and reboot states, and auto-reboot schedule
     * checks at 390 and 391. Next come SD card and package definitions in the 600s, port,
     * credential and IP configuration errors at 650 to 652, and area index and coordinate rules in
     * the 700s. The block ends with daylight saving at 800, anti-shake and GPS conflicts at 900 to
     * 903, and processing failures from 950, such as XML parsing and memory allocation.
     */
    private static final ErrorEntry[] ERROR_ENTRIES6 = new ErrorEntry[] {
        new ErrorEntry(365,"双系统下车后版本不支持回退","Rollback is not allowed on singleton system version"),
        new ErrorEntry(366,"设备正在重启恢复","Device is rebooting"),
        new ErrorEntry(367,"白名单校验失败","Device model is not in white list"),
        new ErrorEntry(390,"自动重启参数配置失败，周期未设置","Period not set"),
        new ErrorEntry(391,"自动重启计划开始时间未在合理范围内","Start time out of range"),
        new ErrorEntry(601,"SD卡未格式化","SD card is not formatted"),
        new ErrorEntry(602,"码流套餐、ISP套餐未定义","Custom package is undefined"),
        new ErrorEntry(603,"云台未停止，导致停止设置花样扫描失败","PTZ has not stopped"),
        new ErrorEntry(605,"码流类型与智能目标检测功能互斥","Code stream type and intelligent target detection function are mutually exclusive"),
        new ErrorEntry(606,"子码流分辨率与智能目标检测功能互斥","Sub-stream resolution and intelligent target detection are mutually exclusive"),
        new ErrorEntry(607,"全景隐私数量超过限制","The number of panoramic privacy records exceeds the maximum"),
        new ErrorEntry(650,"端口配置错误","Incorrect port"),
        new ErrorEntry(651,"用户名密码配置错误","Incorrect username or password"),
        new ErrorEntry(652,"IP地址配置错误","Incorrect IP address"),
        new ErrorEntry(700,"待删除或移动或修改的区域不存在， 索引非法","The area does not exist and the index value is incorrect"),
        new ErrorEntry(701,"待新增或修改区域太大，水平宽度超过了180度","The horizontal width of the area exceeds 180 degrees"),
        new ErrorEntry(702,"待新增或修改区域垂直方向不符合左下右上规则","The area coordinate point does not match the lower left and upper right rules"),
        new ErrorEntry(705,"新增区域索引号非法，索引已存在","The new zone index number is illegal and the index already exists"),
        new ErrorEntry(708,"水平或垂直坐标相等","The horizontal or vertical coordinates of the area coordinate points are equal"),
        new ErrorEntry(709,"区域索引号非法，小于1","The area index number is illegal, less than 1"),
        new ErrorEntry(710,"区域索引号重复","Duplicate area index number"),
        new ErrorEntry(800,"夏令时已打开","Daylight saving time is already open"),
        new ErrorEntry(900,"防抖与区域裁剪互斥","Anti-shake and regional cropping are mutually exclusive"),
        new ErrorEntry(901,"区域裁剪与防抖互斥","Regional cropping and anti-shake are mutually exclusive"),
        new ErrorEntry(902,"电子防抖动业务与车牌检测互斥","Electronic anti-shake service and license plate detection are mutually exclusive"),
        new ErrorEntry(903,"当前已开启GPS时间同步，请先关闭","GPS time synchronization is enabled. Please disable it first"),
        new ErrorEntry(950,"指针为空","Pointer is NULL"),
        new ErrorEntry(951,"读取文件失败","Failed to read file"),
        new ErrorEntry(952,"xml解析失败","Failed to parse XML"),
        new ErrorEntry(953,"图像类型不支持","Image type is not support"),
        new ErrorEntry(954,"分辨率与初始不同","Resolution is different from initial"),
        new ErrorEntry(955,"点坐标不合理","Vertex is illegal"),
        new ErrorEntry(956,"分辨率不支持","Resolution is unsupport"),
        new ErrorEntry(957,"车牌检测参数错误","Plate Parameter error"),
        new ErrorEntry(958,"内存分配失败","Malloc failed"),
        new ErrorEntry(961,"配置错误","Config error"),
        new ErrorEntry(962,"检测参数设置错误","Detect Parameter set error"),
        new ErrorEntry(963,"车道线错误","Lane Line error"),
        new ErrorEntry(965,"微卡车流量统计检测线不在规定范围","Setting failed as detection line is out of the range of lane lines"),
        new ErrorEntry(968,"图片合成和800W分辨率互斥","Setting failed. Lower the snapshot resolution first"),
    };

    /**
     * Codes 980 to 1131. They cover OSD position conflicts for composite images, certificate
     * key-strength and password checks at 1001 to 1004, and a VM call failure at 1024. From 1100
     * come traffic lane and signal configuration checks, each code naming one invalid lane, speed,
     * interval or signal parameter.
     */
    private static final ErrorEntry[] ERROR_ENTRIES7 = new ErrorEntry[] {
        new ErrorEntry(980,"车牌检测未使能","Plate recognition is not enabled"),
        new ErrorEntry(981,"合成图OSD位置与原图、特写图互斥","The OSD position of the composite image is mutually exclusive with the original image and close-up image"),
        new ErrorEntry(982,"原图OSD位置与合成图互斥","The OSD position of the original image is mutually exclusive with that of the composite image"),
        new ErrorEntry(983,"特写图OSD位置与合成图互斥","The OSD position of the close-up image is mutually exclusive with that of the composite image"),
        new ErrorEntry(1001,"证书RSA公钥长度太短","The Certificate key is too short"),
        new ErrorEntry(1002,"证书签名算法太弱","The Certificate key is too weak"),
        new ErrorEntry(1004,"证书私钥和保护口令不匹配","Certificate Private key password not match"),
        new ErrorEntry(1024, "调用VM 接口失败", "VM ret fail"),
        new ErrorEntry(1100,"非法车道线类型","Lane line type is out of range"),
        new ErrorEntry(1101,"车道线数量不在合法范围内","The number of lanes is not within the valid range"),
        new ErrorEntry(1102,"非法车道方向","Lane direction is invalid"),
        new ErrorEntry(1103,"非法行驶方向","Lane driving direction is invalid"),
        new ErrorEntry(1104,"非法车道","Lane use is invalid"),
        new ErrorEntry(1105,"非法车道属性","Lane attribute is invalid"),
        new ErrorEntry(1106,"非法行驶方向","Driving direction is invalid"),
        new ErrorEntry(1107,"非法方向","Direction is invalid"),
        new ErrorEntry(1108,"非法小型车标准速度","Car logo speed is invalid"),
        new ErrorEntry(1109,"非法小型车最低限速","Car limit low speed is invalid"),
        new ErrorEntry(1110,"非法小型车最高限速","Car limit high speed is invalid"),
        new ErrorEntry(1111,"非法大型车标准速度","Big car logo speed is invalid"),
        new ErrorEntry(1112,"非法大型车最低限速","Big car limit low speed is invalid"),
        new ErrorEntry(1113,"非法大型车最高限速","Big car limit high speed is invalid"),
        new ErrorEntry(1114,"外部光源失效","External light association is invalid"),
        new ErrorEntry(1115,"非法抓拍间隔","The capture interval is not within the valid range"),
        new ErrorEntry(1116,"检测方法值不在有效范围内","Detection method is not within the valid range"),
        new ErrorEntry(1117,"违规次数超出限制","The number of violations exceeds the limit"),
        new ErrorEntry(1118,"非法违规类型","Violation type is invalid"),
        new ErrorEntry(1119,"捕获违规数量不在有效范围内","The number of violations captured is not within the valid range"),
        new ErrorEntry(1120,"非法红灯优先级","Red light priority is invalid"),
        new ErrorEntry(1121,"非法压力车道线灵敏度","Pressure lane line sensitivity is invalid"),
        new ErrorEntry(1122,"非住宅区非法机器计数","Machine accounted for non-residence time is invalid"),
        new ErrorEntry(1123,"非法公交车道时间","Bus lane time is invalid"),
        new ErrorEntry(1124,"非法黄色网格线停留时间","Yellow grid line dwell time is invalid"),
        new ErrorEntry(1125,"信号访问模式不在有效范围内","Signal access mode is not within the valid range"),
        new ErrorEntry(1126,"非法信号区域数量","Number of semaphore areas is invalid"),
        new ErrorEntry(1127,"非法灯数","Number of lights is invalid"),
        new ErrorEntry(1128,"非法信号方向","Signal direction is invalid"),
        new ErrorEntry(1129,"非法黄灯间隔","Yellow light duration is invalid"),
        new ErrorEntry(1130,"非法信号区域","The semaphore area is invalid"),
        new ErrorEntry(1131,"检测线和停止线不在车道线或右边界线的有效范围内","The detection line and stop line are not within the effective range of the lane line or the right boundary line"),
    };

    /**
     * Codes 1132 to 2007. They cover speed-limit ordering, ITS congestion and snapshot-interval
     * checks, lane drawing order, recording time parameters, and algorithm licence failures at
     * 1251 to 1259. The first "turn off X first" prompts start at 2000. Codes 1139 and 1140, and
     * codes 1141 to 1143, share the same slot-0 text but differ in slot 1. The map is keyed by
     * code, so repeated text never makes two entries collide.
     */
    private static final ErrorEntry[] ERROR_ENTRIES8 = new ErrorEntry[] {
        new ErrorEntry(1132,"车辆最低限速大于最高限速","If the car limits the low speed to be greater than the limit speed, return error"),
        new ErrorEntry(1133,"车辆标记速度低于最低限速","The car logo speed is not at low speed, return error"),
        new ErrorEntry(1134,"大车标记速度不在有效速度范围内","If the cart is slower than the high speed, return error"),
        new ErrorEntry(1135,"大车标记速度低于低限速","If the speed of the cart is not at a low speed, return error"),
        new ErrorEntry(1136,"非法ITS返回值","ITS return data is invalid"),
        new ErrorEntry(1137,"非法ITS拥塞阈值","ITS congestion threshold is invalid"),
        new ErrorEntry(1138,"非法ITS抓拍间隔类型","ITS snap interval type is invalid"),
        new ErrorEntry(1139,"非法ITS自动抓拍速度","ITS adaptive snap low speed is invalid"),
        new ErrorEntry(1140,"非法ITS自动抓拍速度","ITS adaptive snap mid speed is invalid"),
        new ErrorEntry(1141,"非法ITS自动抓拍间隔","ITS adaptive snap low speed interval is invalid"),
        new ErrorEntry(1142,"非法ITS自动抓拍间隔","ITS adaptive snap mid speed interval is invalid"),
        new ErrorEntry(1143,"非法ITS自动抓拍间隔","ITS adaptive snap high speed interval is invalid"),
        new ErrorEntry(1144,"车道线绘制错误","The setting fails. The lane line and the right lane of the lane are drawn from left to right"),
        new ErrorEntry(1146,"信号灯重复","Signal light repeat"),
        new ErrorEntry(1147,"front line应在stop line下方","The front line should be drawn below the stop line"),
        new ErrorEntry(1148,"请先关闭走廊模式","Please turn off corridor mode first"),
        new ErrorEntry(1174,"当前ITS应用模式下不支持的抓拍方式（单快门/双快门）","The snapshot mode is not supported"),
        new ErrorEntry(1175,"当前开启了行人闯红灯或者出入口模式，无法开启走廊模式","The pedestrian running red light or entrance/exit mode is enabled, the corridor mode cannot be enabled"),
        new ErrorEntry(1176,"非机动车抓拍偏移位置，第二张早于第一张","NMV captures offset position, the second one is earlier than the first one"),
        new ErrorEntry(1177,"非机动车抓拍偏移位置，第三张早于第二张","NMV captures offset position, the third one is earlier than the second one"),
        new ErrorEntry(1178,"录像预录时间参数不合法","The pre recording time parameter for video recording is illegal"),
        new ErrorEntry(1179,"录像超时时间参数不合法","The timeout parameter for recording is illegal"),
        new ErrorEntry(1180,"ITS卡口/出入口 切换 频闪/爆闪 抓拍模式","The snap type is switched successfully. please"),
        new ErrorEntry(1251,"潮汐策略作用的时间不能小于2分钟","The selected time range cannot be less than 2 minutes"),
        new ErrorEntry(1252,"自研海外ITS检测基础算法license不合法","The self-developed overseas ITS detection algorithm license is illegal"),
        new ErrorEntry(1253,"自研海外机占非算法License不合法","The self-developed overseas machines occupy non-algorithmic licenses illegally"),
        new ErrorEntry(1254,"自研海外占用应急车道算法License不合法","Developing overseas occupancy emergency lane algorithm License is illegal"),
        new ErrorEntry(1255,"自研海外不礼让行人算法License不合法","The self-developed overseas impolite pedestrian algorithm license is illegal"),
        new ErrorEntry(1256,"自研海外黄网格违停算法License不合法","The self-developed overseas yellow web grid non-compliant algorithm license is illegal"),
        new ErrorEntry(1257,"自研海外占用公交车道算法License不合法","The license for our self-developed overseas occupation of bus lanes algorithm is illegal"),
        new ErrorEntry(1258,"自研海外不系安全带算法License不合法","Self-developed overseas non-licensing safety belt algorithm license is illegal"),
        new ErrorEntry(1259,"自研海外开车打电话算法License不合法","The self-developed overseas driving call algorithm License is illegal"),
        new ErrorEntry(2000,"请先关闭车牌识别功能","Please turn off the license plate recognition function first"),
        new ErrorEntry(2001,"请先关闭目标检测功能","Please turn off target detection first"),
        new ErrorEntry(2002,"请先关闭停车侦测功能","Please turn off the parking detection function first"),
        new ErrorEntry(2003,"请先关闭行为分析功能","Please turn off behavior analysis first"),
        new ErrorEntry(2004,"请先关闭过线统计功能","Please turn off the line statistics function first"),
        new ErrorEntry(2005,"请先关闭自动跟踪功能","Please turn off automatic tracking first"),
        new ErrorEntry(2006,"请先关闭机非人检测功能","Please turn off object classification first"),
        new ErrorEntry(2007,"请先关闭智能交通功能","Please turn off ITS first"),
    };

    /**
     * Codes 2008 to 2050; 2028, 2041 and 2042 are absent. Nearly all are "turn off feature X
     * first" prompts for intelligent services. The exceptions are 2012 and 2013, which describe
     * mode support, and 2050, which asks for a feature to be turned on.
     */
    private static final ErrorEntry[] ERROR_ENTRIES9 = new ErrorEntry[] {
        new ErrorEntry(2008,"请先关闭排队检测功能","Please turn off queue detection first"),
        new ErrorEntry(2009,"请先关闭人群密度功能","Please turn off crowd density detection first"),
        new ErrorEntry(2010,"请先关闭智能交通-违章球功能","Please turn off IBALL first"),
        new ErrorEntry(2011,"请先关闭一机多用功能","Please turn off Multi-purpose algorithm first"),
        new ErrorEntry(2012,"当前模式下不支持该算法","This algorithm is not supported in the current mode"),
        new ErrorEntry(2013,"机非人不支持走廊模式，先关闭走廊模式","VHD detection is not supported in the corridor mode, please close the corridor mode first"),
        new ErrorEntry(2014,"请先关闭智能告警功能","Please turn off enhanced mode behavior analysis first"),
        new ErrorEntry(2015,"请先关闭出入口业务","Please turn off import and export business first"),
        new ErrorEntry(2016,"出入口业务功能只支持国内车牌算法，不支持海外车牌算法","Please turn on domestic license plate algorithm first"),
        new ErrorEntry(2017,"请先关闭移动侦测功能","Please turn off motion detection first"),
        new ErrorEntry(2018,"请先关闭遮挡告警功能","Please turn off the blocking detection function first"),
        new ErrorEntry(2019,"请先关闭场景变更功能","Please turn off the scene change function first"),
        new ErrorEntry(2020,"请先关闭虚焦检测功能","Please turn off the virtual focus detection function first"),
        new ErrorEntry(2021,"请先关闭人员聚集功能","Please turn off the people gathering function first"),
        new ErrorEntry(2022,"请先关闭热度图功能","Please turn off the heat map function first"),
        new ErrorEntry(2023,"请先关闭全部车辆事件业务","Please turn off all vehicle event services first"),
        new ErrorEntry(2024,"请先关闭交通流量统计业务","Please turn off the traffic flow statistics business first"),
        new ErrorEntry(2025,"请先关闭视频质量诊断","Please turn off video quality diagnosis first"),
        new ErrorEntry(2026,"请先关闭电子防抖业务","Please turn off the electronic anti-shake service first"),
        new ErrorEntry(2027,"请先关闭其余所有算法业务","Please turn off all other businesses first"),
        new ErrorEntry(2029,"请先关闭目标识别","Please turn off target recognition first"),
        new ErrorEntry(2030,"请先关闭目标抓拍高密模式","Please turn off target snapshot high-density mode first"),
        new ErrorEntry(2031,"请先关闭视频车检器功能","Please turn off traffic flow campus first"),
        new ErrorEntry(2032,"请先关闭复杂行为分析--打架","Please turn off fighting first"),
        new ErrorEntry(2033,"请先关闭复杂行为分析--攀爬","Please turn off climbing first"),
        new ErrorEntry(2034,"请先关闭复杂行为分析--跌倒","Please turn off fall down first"),
        new ErrorEntry(2035,"请先关闭复杂行为分析--奔跑","Please turn off target running first"),
        new ErrorEntry(2036,"请先关闭目标参数下的定时抓拍模式","Please turn off target timed snapshot first"),
        new ErrorEntry(2037,"请先关闭火点检测功能","Please turn off fire detect first"),
        new ErrorEntry(2038,"请先关闭温控功能","Please turn off temperrature control first"),
        new ErrorEntry(2039,"请先关闭智能告警可见光通道业务","Please turn off visible behavior first"),
        new ErrorEntry(2040,"请先关闭智能告警热成像通道业务","Please turn off thermal behavior first"),
        new ErrorEntry(2043,"请先关闭目标属性","Please turn off target attribute first"),
        new ErrorEntry(2044,"请先关闭连续图像调优诊断","Please turn off continuous image quality evaluation"),
        new ErrorEntry(2045,"请先关闭目标参数下的低带宽抓拍模式","Please turn off target low bandwidth snapshot first"),
        new ErrorEntry(2046,"请首先关闭混行模式","Please turn off mixed line first"),
        new ErrorEntry(2047,"请先关闭雷球联动功能","Please turn off radar linkage first"),
        new ErrorEntry(2048,"请先关闭一拖N","Please turn off Master-slave camera surveillance mode first"),
        new ErrorEntry(2049,"请先关闭雷球入侵检测功能","Please turn off radar Intrusion first"),
        new ErrorEntry(2050,"请先开启目标属性","Please turn on target attribute first"),
    };

    /**
     * Codes 2051 to 2069 (2062 absent) continue the mutual-exclusion prompts. Codes 2100 to 2121
     * cover target-library import, feature extraction, storage and encryption. Entries such as
     * 2100 and 2121 read as successes but are resolved exactly like errors. A caller that must
     * treat them differently has to compare the code itself, because the returned text carries no
     * status flag.
     */
    private static final ErrorEntry[] ERROR_ENTRIES10 = new ErrorEntry[] {
        new ErrorEntry(2051,"请先关闭口罩告警","Please turn off the mask alarm first"),
        new ErrorEntry(2052,"请先关闭目标整体属性","Please turn off human attributes first"),
        new ErrorEntry(2053,"请先关闭离岗检测功能","Please turn off leave detection first"),
        new ErrorEntry(2054,"请先关闭热区分析功能","Please turn off hot region analysis first"),
        new ErrorEntry(2055,"机动车检测不支持走廊模式，开启机动车检测请先关闭走廊模式。","Vehicle detection is not supported in corridor mode, please turn off corridor mode first."),
        new ErrorEntry(2056,"请先关闭电梯电瓶车功能。","Please turn off  detection of electronic mobile invasion in elevator first"),
        new ErrorEntry(2057,"有多个互斥功能开启, 请调对应接口获取互斥功能列表。关闭所有互斥的功能。","Multiple functions have been enabled, turn off these functions first"),
        new ErrorEntry(2058,"定时抓拍与高级参数中的重复目标过滤互斥","Scheduled capture and duplicate object filtering cannot be enabled at the same time"),
        new ErrorEntry(2059,"请先关闭门禁抓拍模式","Disable access control mode first"),
        new ErrorEntry(2060,"实况码流OSD叠加与图片合成互斥","Live osd and pic synthesis cannot be enabled at the same time"),
        new ErrorEntry(2061,"请先关闭全结构化功能","Please turn off omni-data structuring first."),
        new ErrorEntry(2063,"请先关闭PPPOE功能","Please turn off PPPOE"),
        new ErrorEntry(2064,"请先关闭云服务对接协议","Please turn off CloudService protocol"),
        new ErrorEntry(2065,"智能业务未开启","The intelligent service is not enabled."),
        new ErrorEntry(2066,"主从联动和图片合成不能同时开启","Primary-secondary camera linkage and image combination cannot be both enabled"),
        new ErrorEntry(2067,"请先关闭表计检测","Please turn off meter detect first"),
        new ErrorEntry(2068,"请先关闭智能录像分析","Please turn off intelligent video tag first"),
        new ErrorEntry(2069,"极速抓拍模式和重复目标过滤互斥","Fast snapshot mode and duplicate object filtering are mutually exclusive"),
        new ErrorEntry(2100,"目标导库成功","Target lib load success"),
        new ErrorEntry(2101,"目标识别未使能","Target recognition enable fail"),
        new ErrorEntry(2102,"数据更新失败","Target Data update fail"),
        new ErrorEntry(2103,"操作不支持","Unsupport target operaton"),
        new ErrorEntry(2104,"批量导库操作未完成","Target lib load fail"),
        new ErrorEntry(2105,"目标底库个数超出上限","Target lib oversize"),
        new ErrorEntry(2106,"目标个数超出上限","Target num oversize"),
        new ErrorEntry(2107,"数据库操作失败","Target db operate fail"),
        new ErrorEntry(2108,"目标库重复","Target lib repeat"),
        new ErrorEntry(2109,"图片宽高超范围","Target pic oversize"),
        new ErrorEntry(2110,"图片解码失败","Target pic decode fail"),
        new ErrorEntry(2111,"目标检测失败","Target detection fail"),
        new ErrorEntry(2112,"目标特征提取失败","Target feature extract fail"),
        new ErrorEntry(2113,"目标持久化到数据库失败","Target dao fail"),
        new ErrorEntry(2114,"目标持写文件失败","Target file write fail"),
        new ErrorEntry(2115,"目标算法未开启","Target algorithm disable"),
        new ErrorEntry(2116,"目标底库无特征","No target lib feature"),
        new ErrorEntry(2117,"zip包解压失败","Target zip fail"),
        new ErrorEntry(2118,"csv文件解析失败","Target Csv fail"),
        new ErrorEntry(2119,"目标加解密失败","Target encrypt or decrypt fail"),
        new ErrorEntry(2120,"任务未处理","Target Task proc fail"),
        new ErrorEntry(2121,"特征提取成功","Target feature extract success"),
    };

    /**
     * Codes 2122 to 2153 finish the target library and recognition states: loading, importing,
     * exporting, image quality, and disk and key problems. Codes 2200 to 2203 are corridor-mode
     * conflicts. Codes 2300 to 2303 begin the licence-file checks that the next array continues,
     * so related codes can span two arrays.
     */
    private static final ErrorEntry[] ERROR_ENTRIES11 = new ErrorEntry[] {
        new ErrorEntry(2122,"特征已提取","Target feature extracted"),
        new ErrorEntry(2123,"目标识别使能失败，针对算法包不存在或版本不匹配的情况","Target recognition enable fail"),
        new ErrorEntry(2124,"目标识别正在加载,(包括存在历史设防，以及加载图片名的情况)","Target feature loading"),
        new ErrorEntry(2125,"目标导库正在导入特征包","Target feature importing"),
        new ErrorEntry(2126,"目标导库正在图片包导入","Target Pic importing"),
        new ErrorEntry(2127,"目标导库正在特征导出","Target feature exporting"),
        new ErrorEntry(2128,"目标导库正在特征提取","Target feature extracting"),
        new ErrorEntry(2129,"目标图片清晰度不够","Target pic quality clearness error"),
        new ErrorEntry(2130,"目标图片遮挡较严重","Target pic quality kps error"),
        new ErrorEntry(2131,"不支持高密目标抓拍","Does not support high-density target capture"),
        new ErrorEntry(2132,"EMMC状态异常","Device EMMC status abnormal"),
        new ErrorEntry(2133,"极速抓拍不支持黑名单设防","Target quick snapshot not support black"),
        new ErrorEntry(2134,"磁盘空间不足","Device disk space not enough"),
        new ErrorEntry(2135,"目标记录信息校验失败","Target record check error"),
        new ErrorEntry(2136,"不支持多帧目标识别","Target recognition multiframe not support"),
        new ErrorEntry(2137,"请先关闭目标识别多帧融合","Please turn off target recognition multiframe fusion first"),
        new ErrorEntry(2138,"从feature.bin文件中读取特征结构体失败","read feature structure from feature file fail"),
        new ErrorEntry(2139,"封装数据NotifyOne失败","read feature notifyone fail"),
        new ErrorEntry(2140,"数据库秘钥不对","Database encrypt key error"),
        new ErrorEntry(2141,"Json文件解析失败","json file parse fail"),
        new ErrorEntry(2142,"正在进行单张图片提取任务，NVR800","target picture extract processing"),
        new ErrorEntry(2143,"单张图片提取任务超时","Target picture extract timeout"),
        new ErrorEntry(2144,"当前设防目标库个数超出上限","Target library control oversize"),
        new ErrorEntry(2145,"图片不存在","Target picture not existence"),
        new ErrorEntry(2146,"文件超出允许大小","The file exceeds the allowed size"),
        new ErrorEntry(2147,"请先关闭特征协同","Please turn off feature synergy first"),
        new ErrorEntry(2148,"请先开启优选抓拍","Please start preferred capture first"),
        new ErrorEntry(2149,"图片名重复","Duplicate picture name"),
        new ErrorEntry(2150,"单个zip包中目标记录数量超范围","The number of target records in the zip package is out of range"),
        new ErrorEntry(2151,"校验zip包中文件失败","Check files in zip fail"),
        new ErrorEntry(2152,"目标库正在更新秘钥，请稍后重试","Updating the secret key of the face library… Try again later."),
        new ErrorEntry(2153,"目标识别未授权!","Target recognition not authorized!"),
        new ErrorEntry(2200,"停车检测打开时走廊模式和镜像模式必须关闭","Setting failed. The parking detection conflicts with the mirror mode and corridor mode. Check whether any function in conflict is enabled"),
        new ErrorEntry(2201,"机非人打开时走廊模式必须关闭","The corridor mode must be turned off when the Motor vehicle/Non-motor vehicle/Pedestrian mode open"),
        new ErrorEntry(2202,"车辆识别打开时走廊模式必须关闭","The corridor mode must be turned off when the vehicle identification open"),
        new ErrorEntry(2203,"H款型非人卡模式时走廊模式必须关闭(混行、微卡、行为分析不支持)","For -H Model,The corridor mode must be turned off in the Motor vehicle/Non-motor vehicle/Pedestrian mode (mixed line, micro card, behavior analysis is not supported)"),
        new ErrorEntry(2300,"license非法，获取license内容失败","Failed to obtain the license content because the license is invalid"),
        new ErrorEntry(2301,"不允许重复加载 ESN 或版本不匹配的License文件","Duplicate ESN or incorrect license file version"),
        new ErrorEntry(2302,"License文件不合法","License file is invalid"),
        new ErrorEntry(2303,"License文件中没有产品特征段","The license file does not contain the product feature segment"),
    };

    /**
     * Codes 2304 to 2600. They cover licence validity, ESN and version checks up to 2318, mail
     * server and sender settings at 2450 to 2464, and dual-adapter and IPv6 network rules at 2520
     * to 2528 (2526 absent). Code 2600 marks an invalid intelligent-analysis licence. Codes 2305
     * and 2307 share the same slot-1 text but have different slot-0 text.
     */
    private static final ErrorEntry[] ERROR_ENTRIES12 = new ErrorEntry[] {
        new ErrorEntry(2304,"产品名称无效","Product name is invalid"),
        new ErrorEntry(2305,"License文件过期","The license file has expired"),
        new ErrorEntry(2306,"获取控制项配置值失败","Failed to obtain the control item configuration value"),
        new ErrorEntry(2307,"License文件已经失效","The license file has expired"),
        new ErrorEntry(2308,"不允许重复加载ESN=ANY且有效期为 6个月的调测License 文件","You are not allowed to load a commissioning license file whose ESN is ANY and validity period is six months repeatedly"),
        new ErrorEntry(2309,"License文件中Feature的数量超过最大值","The number of features in the license file exceeds the maximum"),
        new ErrorEntry(2310,"License文件中Feature的类型错误","The feature type in the license file is incorrect"),
        new ErrorEntry(2311,"License组件没有启动","The license component is not started"),
        new ErrorEntry(2312,"License文件中所有的Feature过期或者处于试用期","All features in the license file expired or are in the trial period"),
        new ErrorEntry(2313,"License文件ESN和实际ESN不一致","The ESN in the license file is different from the actual ESN"),
        new ErrorEntry(2314,"License文件版本和实际版本不一致","The license file version is inconsistent with the actual version"),
        new ErrorEntry(2315,"当前没有激活的license文件","No activated license is available"),
        new ErrorEntry(2316,"缺少目标识别License","The target identification license is missing"),
        new ErrorEntry(2317,"License有效期校验失败","Failed to verify the license validity period"),
        new ErrorEntry(2318,"License在当前状态下无法失效","The license cannot be revoked in the current state"),
        new ErrorEntry(2450,"SMTP开关错误","Error in enabling or disabling SMTP."),
        new ErrorEntry(2451,"邮件类型错误","Incorrect mail type."),
        new ErrorEntry(2452,"邮件加密类型错误","Incorrect mail encryption type."),
        new ErrorEntry(2453,"图片附件开关错误","Error in enabling or disabling the function of sending image attachments."),
        new ErrorEntry(2454,"图片数量错误","Incorrect number of images."),
        new ErrorEntry(2455,"图片抓拍间隔错误","Incorrect image capture interval."),
        new ErrorEntry(2456,"服务器端口错误","Incorrect server port number."),
        new ErrorEntry(2457,"服务器认证开关错误","Error in enabling or disabling server authentication."),
        new ErrorEntry(2458,"服务器名称错误","Incorrect server name."),
        new ErrorEntry(2459,"服务器密码错误","Incorrect server password."),
        new ErrorEntry(2460,"服务器IP地址错误","Incorrect server IP address."),
        new ErrorEntry(2461,"发件人名称错误","Incorrect sender name."),
        new ErrorEntry(2462,"发件人地址错误","Incorrect sender address."),
        new ErrorEntry(2463,"收件人信息错误","Incorrect recipient information."),
        new ErrorEntry(2464,"服务器名称或密码错误","Incorrect server name or password."),
        new ErrorEntry(2520,"IPv6场景中的MTU错误","MTU error in the IPv6 scenario"),
        new ErrorEntry(2521,"双网卡网关配置冲突","The gateway configuration of the dual network adapters conflicts"),
        new ErrorEntry(2522,"不允许配置以下网段IP：127.0.0.1/8、169.254.0.0/16","The following network segment IP addresses are not allowed: 127.0. 0.1/8, 169.254. 0.0/16"),
        new ErrorEntry(2523,"ipv6地址冲突","IPv6 address conflict"),
        new ErrorEntry(2524,"仅支持添加同网段IP","Only IP addresses in the same network segment can be added."),
        new ErrorEntry(2525,"与另一张网卡IP同网段","The IP address is in the same network segment as that of the other network adapter's IP address."),
        new ErrorEntry(2527,"ipv6不支持同时开启动态分配","For a camera with dual network adapters, IPv6 addresses cannot be dynamically allocated to both of the network adapters."),
        new ErrorEntry(2528,"ip地址和网关地址冲突","IP address conflicts with the gateway address"),
        new ErrorEntry(2600, "智能license无效状态","Intelligent analysis license is invalid"),
    };

    /**
     * Codes 2720 to 2821. They open with certificate, PIN, key, hash, signature and device
     * failures for the GB35114 mode at 2720 to 2748. Then come intelligent-channel and
     * absolute-timestamp conflicts at 2780 to 2783, mode-switch results at 2800 to 2804 (several
     * of them success notices), and corridor-mode conflicts at 2820 and 2821.
     */
    private static final ErrorEntry[] ERROR_ENTRIES13 = new ErrorEntry[] {
        new ErrorEntry(2720,"GB35114国密证书参数非法","GB35114 illegal parameters"),
        new ErrorEntry(2721,"GB35114国密功能不支持","GB35114 not support"),
        new ErrorEntry(2722,"GB35114国密缓存区不足","GB35114 cache not enough"),
        new ErrorEntry(2723,"GB35114国密TF卡权限不足","GB35114 no permission"),
        new ErrorEntry(2724,"GB35114国密证书格式错误","GB35114 error format"),
        new ErrorEntry(2725,"GB35114国密TF卡PIN码错误","GB35114 error PIN code"),
        new ErrorEntry(2726,"GB35114国密证书密钥不存在","GB35114 key not exist"),
        new ErrorEntry(2727,"GB35114国密证书不存在","GB35114 certificate not exist"),
        new ErrorEntry(2728,"GB35114国密证书格式无效","GB35114 illegal certificate"),
        new ErrorEntry(2729,"GB35114国密证书有效期无效","GB35114 certificate out of date"),
        new ErrorEntry(2730,"GB35114国密解密VKEY失败","GB35114 fail to decrypt VKEY"),
        new ErrorEntry(2731,"GB35114国密加密VEK失败","GB35114 fail to encrypt VEK"),
        new ErrorEntry(2732,"GB35114国密解密VEK失败","GB35114 fail to decrypt VEK"),
        new ErrorEntry(2733,"GB35114国密HASH运算失败","GB35114 fail to calculate HASH"),
        new ErrorEntry(2734,"GB35114国密签名失败","GB35114 fail to sign"),
        new ErrorEntry(2735,"GB35114国密验签失败","GB35114 fail to check signature"),
        new ErrorEntry(2736,"GB35114国密Base64解码失败","GB35114 fail to decode base64 string"),
        new ErrorEntry(2737,"GB35114国密DER解码失败","GB35114 fail to decode DER file"),
        new ErrorEntry(2738,"GB35114国密未发现设备","GB35114 device not found"),
        new ErrorEntry(2739,"GB35114国密打开设备失败","GB35114 fail to open device"),
        new ErrorEntry(2740,"GB35114国密设备处理失败","GB35114 fail to deal with device"),
        new ErrorEntry(2741,"GB35114国密PIN码已被锁","GB35114 device is locked"),
        new ErrorEntry(2742,"GB35114国密文件大小错误","GB35114 error file size"),
        new ErrorEntry(2743,"GB35114国密文件不存在","GB35114 file not exist"),
        new ErrorEntry(2744,"GB35114国密文件操作偏移量错误","GB35114 error file offset"),
        new ErrorEntry(2745,"GB35114国密UKEY证书不存在","GB35114 UKEY certification not exist"),
        new ErrorEntry(2746,"GB35114国密UKEY证书内容为空","GB35114 UKEY certification is empty"),
        new ErrorEntry(2747,"28181已在线，不能切换35114软件、硬件模式","Device is online with 28181, cannot switch GB35114 mode"),
        new ErrorEntry(2748,"GB35114未使能，不能利用ukey登录","GB35114 not enable, cannot login with ukey"),
        new ErrorEntry(2780,"媒体创建智能通道，智能模块没有使能","An intelligent analysis channel needs to be created for media streams, but the intelligent analysis module is not enabled"),
        new ErrorEntry(2781,"绝对时间戳开启失败，请先关闭分层编码","Failed to enable the absolute timestamp. Disable the hierarchical encoding first"),
        new ErrorEntry(2782,"当前业务开关开启失败，请先关闭绝对时间戳", "Failed to enable the current service switch. Disable the absolute timestamp first"),
        new ErrorEntry(2783,"绝对时间戳开启失败，请先关闭数字水印", "Failed to enable the absolute timestamp. Please disable the digital watermark first"),
        new ErrorEntry(2800,"切换的模式不支持走廊模式","The switched mode does not support the corridor mode"),
        new ErrorEntry(2801,"切换的模式算法启用失败，先检查模型","Failed to enable the algorithm for the switched mode. Check the model"),
        new ErrorEntry(2802,"切换成功，ftp需要重新配置","The mode is switched successfully. The FTP needs to be reconfigured"),
        new ErrorEntry(2803,"切换成功，请等待重启","The mode is switched successfully. please wait for device reboot!"),
        new ErrorEntry(2804,"切换成功，请等待业务启动","The mode is switched successfully. please wait!"),
        new ErrorEntry(2820,"智能告警不支持走廊模式，请先关闭走廊模式","Intelligent alarm does not support corridor mode, please turn off corridor mode first"),
        new ErrorEntry(2821,"智能告警不支持走廊模式，走廊模式无法打开","Intelligent alarm does not support corridor mode, corridor mode cannot be opened"),
    };

    /**
     * Codes 2822 to 3281. They cover basic versus enhanced behavior analysis, tracking position,
     * subscriber and SSH errors at 3000 to 3003, and an RTSP parameter error at 3114. From 3250
     * comes the rotatable-device family: initialization, logs, configuration, restart, calibration
     * and tracking-linkage states. Devices 2001 and 2002 each have their own codes for the case
     * where only one of the two fails.
     */
    private static final ErrorEntry[] ERROR_ENTRIES14 = new ErrorEntry[] {
        new ErrorEntry(2822,"基础行为分析状态，无法设置增强行为分析参数","Basic behavior analysis status, unable to set enhanced behavior analysis parameters"),
        new ErrorEntry(2823,"增强行为分析状态，无法设置基础行为分析参数","Enhanced behavior analysis status, unable to set basic behavior analysis parameters"),
        new ErrorEntry(2850,"跟踪过程中，无法设置跟踪初始位置","Tracking initial position cannot be set during tracking"),
        new ErrorEntry(3000,"SDCAPI元数据或报警订阅个数超过最大个数","subscriber Num Reach Max"),
        new ErrorEntry(3001,"ssh用户名和密码错误","Ssh username or passwd wrong"),
        new ErrorEntry(3002,"ssh系统错误","Ssh sys error"),
        new ErrorEntry(3003,"只支持安全协议","Support Secure Protocol only"),
        new ErrorEntry(3114,"RTSP参数错误","rtsp para error"),
        new ErrorEntry(3250,"未初始化动点","The rotatable device is not initialized"),
        new ErrorEntry(3251,"动点异常","An exception occurred on the rotatable device"),
        new ErrorEntry(3252,"获取动点日志失败","Obtain the rotatable device log fail"),
        new ErrorEntry(3253,"获取动点配置文件失败","Obtain the rotatable device configuration file fail"),
        new ErrorEntry(3254,"设置动点配置文件失败","Set the rotatable device configuration file fail"),
        new ErrorEntry(3255,"动点重启失败","Restart the rotatable device fail"),
        new ErrorEntry(3256,"动点恢复默认失败","Restore the rotatable device to default settings fail"),
        new ErrorEntry(3257,"SDK内部错误","SDK internal error"),
        new ErrorEntry(3258,"跟踪开启状态，(1)无法标定(2)无法联动定位，提示：先关闭跟踪","The tracking function is enabled. Therefore, calibration cannot be performed, and positioning cannot be linked. Disable the tracking function first"),
        new ErrorEntry(3259,"正在标定中，无法标定，提示：正在标定","The calibration is in progress"),
        new ErrorEntry(3260,"未完成标定，(1)无法联动定位(2)无法开启跟踪，提示：未完成标定，请先完成标定","The calibration is not complete. Therefore, positioning cannot be linked, and the tracking function cannot be enabled. Complete the calibration first"),
        new ErrorEntry(3261,"不是标定进行，无需取消，提示：未在标定进行中，无需取消标定","No calibration is required, no need to cancel, prompt: no calibration is in progress, no need to cancel calibration"),
        new ErrorEntry(3262,"请先关闭一拖N","Please turn off Master-slave camera surveillance mode first"),
        new ErrorEntry(3263,"切换联动 定点需要强制切换为混行","Switching linkage Fixed point needs to be forced to switch to mixed line"),
        new ErrorEntry(3264,"切换模式时提示用户关闭联动","Prompt user to close linkage when switching modes"),
        new ErrorEntry(3265,"自动标定进行中，无法联动定位，提示：标定进行中，无法联动3D定位","The calibration is in progress, and the 3D positioning cannot be linked."),
        new ErrorEntry(3266,"自动标定进行中，无法设置跟踪，提示：标定进行中，无法设置跟踪","Tracking cannot be set during calibration"),
        new ErrorEntry(3267,"联动设置成功，目标识别设置失败","Linkage setting is successful, target recognition setting fails"),
        new ErrorEntry(3268,"联动设置成功，目标识别设置失败，定点已切换至混行模式，浏览器即将刷新","The linkage setting is successful, the target recognition setting fails, the fixed point has been switched to the mixed line mode, the browser is about to refresh"),
        new ErrorEntry(3269,"动点联动跟踪开启，无法设置优选模式，提示：开启联动跟踪，无法设置目标优选模式","Turn on linkage tracking, unable to set target preference mode"),
        new ErrorEntry(3270,"标定不支持镜像模式，提示：镜像模式下，无法标定","Unable to calibrate in mirror mode"),
        new ErrorEntry(3271,"星图1+2目标联动配置失败，提示：动点1设置跟踪参数失败","Rotatable device 1 failed to set tracking parameters"),
        new ErrorEntry(3272,"星图1+2目标联动配置失败，提示：动点2设置跟踪参数失败","Rotatable device 2 failed to set tracking parameters"),
        new ErrorEntry(3273,"星图1+1目标联动配置失败，提示：动点设置跟踪参数失败","Rotatable device failed to set tracking parameters"),
        new ErrorEntry(3274,"星图目标联动配置失败，提示：定点设置跟踪参数失败","Failed to set tracking parameters at fixed point"),
        new ErrorEntry(3275,"获取动点2001配置文件失败(2个动点单独1个失败时，返回)","Failed to obtain the configuration file of the rotatable device 2001"),
        new ErrorEntry(3276,"获取动点2002配置文件失败(2个动点单独1个失败时，返回)","Failed to obtain the configuration file of the rotatable device 2002"),
        new ErrorEntry(3277,"设置动点2001配置文件失败(2个动点单独1个失败时，返回)","Failed to set rotatable device 2001 configuration file"),
        new ErrorEntry(3278,"设置动点2002配置文件失败(2个动点单独1个失败时，返回)","Failed to set rotatable device 2002 configuration file"),
        new ErrorEntry(3279,"动点2001重启失败(2个动点单独1个失败时，返回)","rotatable device 2001 restart failed"),
        new ErrorEntry(3280,"动点2002重启失败(2个动点单独1个失败时，返回)","rotatable device 2002 restart failed"),
        new ErrorEntry(3281,"获取所有动点时间失败","Failed to get system time of all rotatable device"),
    };

    /**
     * Codes 3282 to 4248. They cover per-device time and summer-time failures for the rotatable
     * devices, self-learning prerequisites at 3300 to 3303, and deletion-period checks at 3505 to
     * 3507. Then come password-reset question checks at 3554 to 3557, a protocol count limit at
     * 3601, and a save failure at 3900. App management results run from 4001, with separate space
     * codes for flash, SD card, or both.
     */
    private static final ErrorEntry[] ERROR_ENTRIES15 = new ErrorEntry[] {
        new ErrorEntry(3282,"获取动点2001时间失败(2个动点单独1个失败时，返回)","Failed to get system time of rotatable device 2001"),
        new ErrorEntry(3283,"获取动点2002时间失败(2个动点单独1个失败时，返回)","Failed to get system time of rotatable device 2002"),
        new ErrorEntry(3284,"设置所有动点时间失败","Failed to set system time of all rotatable device"),
        new ErrorEntry(3285,"设置动点2001时间失败(2个动点单独1个失败时，返回)","Failed to set system time of rotatable device 2001"),
        new ErrorEntry(3286,"设置动点2002时间失败(2个动点单独1个失败时，返回)","Failed to set system time of rotatable device 2002"),
        new ErrorEntry(3287,"获取所有动点夏令时失败","Failed to get all rotatable device for summer time"),
        new ErrorEntry(3288,"获取动点2001夏令时失败(2个动点单独1个失败时，返回)","Failed to get rotatable device 2001 for summer time"),
        new ErrorEntry(3289,"获取动点2002夏令时失败(2个动点单独1个失败时，返回)","Failed to get rotatable device 2002 for summer time"),
        new ErrorEntry(3290,"设置所有动点夏令时件失败","Failed to set all rotatable device for summer time"),
        new ErrorEntry(3291,"设置动点2001夏令时失败(2个动点单独1个失败时，返回)","Failed to set rotatable device 2001 for summer time"),
        new ErrorEntry(3292,"设置动点2002夏令时失败(2个动点单独1个失败时，返回)","Failed to set rotatable device 2002 for summer time"),
        new ErrorEntry(3293,"星图目标识别定点配置失败，提示：定点设置失败","Fixed device setting failed"),
        new ErrorEntry(3294,"星图目标识别定点配置失败，提示：动点1设置失败","Setting of rotatable device 1 failed"),
        new ErrorEntry(3295,"星图目标识别定点配置失败，提示：动点2设置失败","Setting of rotatable device 2 failed"),
        new ErrorEntry(3300,"在线自学习算法开启需要先使能目标检测和目标、目标整体属性","To enable the online self-learning algorithm, you need to enable target detection and target and body attributes"),
        new ErrorEntry(3301,"请先开启在线自学习算法","Please start the online self-learning algorithm first"),
        new ErrorEntry(3302,"在线自学习算法正在训练中，不能重新训练","The online self-learning algorithm is being trained and cannot be retrained"),
        new ErrorEntry(3303,"在线自学习算法正在训练中，不能关闭目标、目标整体属性","The online self-learning algorithm is being trained, and the target and body attributes cannot be turned off"),
        new ErrorEntry(3503,"一拖N未使能","1TN disabled"),
        new ErrorEntry(3504,"多机互助目标识别信息展示项超出规格","Display item of target recognition information exceeds specification"),
        new ErrorEntry(3505,"删除时间段超过一天","Delete Time Period is bigger than one day"),
        new ErrorEntry(3506,"起始时间晚于结束时间","Delete start time later than end time"),
        new ErrorEntry(3507,"删除时间晚于当前时间","Delete end time later than current time"),
        new ErrorEntry(3554,"问题长度无效。","Length of question is invalid."),
        new ErrorEntry(3555,"答案格式无效。","Format of answer is invalid."),
        new ErrorEntry(3556,"重置密码功能锁定。","Function of password reset is locked.."),
        new ErrorEntry(3557,"安全问题校验失败。","Answer Verification failed"),
        new ErrorEntry(3601,"以下协议最多只能同时开启三个：28181、1400、ONVIF、云服务协议、SDK",
                "A maximum of three protocols can be enabled at the same time: 28181, 1400, ONVIF, Cloud, and hw SDK"),
        new ErrorEntry(3800, "需要先进行手动抓拍，进行评估", "Need to manually capture and evaluate"),
        new ErrorEntry(3900,"保存配置失败","Failed to save configuration"),
        new ErrorEntry(4001,"App未找到","The app not found."),
        new ErrorEntry(4002,"App忙，请稍后再试","The app is busy. Please try again later."),
        new ErrorEntry(4003,"App操作非法。","Invalid app operation."),
        new ErrorEntry(4202,"App环境配置失败。","Failed to configure the app environment."),
        new ErrorEntry(4211,"App安装空间不足（含Flash和SD卡）","Not enough space for App (flash and sdcard)"),
        new ErrorEntry(4212,"App文件路径不存在。","The app file path does not exist."),
        new ErrorEntry(4219,"删除App文件失败。","Failed to delete the app file."),
        new ErrorEntry(4232,"安装包与SDC架构不一致。","The installation package is inconsistent with the SDC architecture"),
        new ErrorEntry(4247,"App安装空间不足（SD卡）","Not enough space for App (sdcard)"),
        new ErrorEntry(4248,"App安装空间不足（Flash）","Not enough space for App (flash)"),
    };

    /**
     * Codes 4255 to 5205. They cover disk mounting and security-code checks at 4500 to 4503 (4502
     * reports success). A dense run of OSD template and field validation codes fills 4700 to 4725.
     * Detail and panorama camera setup prompts sit at 5000 to 5003, and FTP test results at 5199
     * to 5205, where 5205 is the success case.
     */
    private static final ErrorEntry[] ERROR_ENTRIES16 = new ErrorEntry[] {
        new ErrorEntry(4255,"挂载磁盘失败","Failed to mount disk"),
        new ErrorEntry(4500,"防伪码不存在","security code is invaild"),
        new ErrorEntry(4501,"防伪码文件大于10MB","security code file size is greater than 10M"),
        new ErrorEntry(4502,"防伪码校验成功","security code verify success"),
        new ErrorEntry(4503,"防伪码校验失败","security code verify failed"),
        new ErrorEntry(4700,"模板个数超过阈值","The num of template exceed max num"),
        new ErrorEntry(4701,"osd条数超过阈值","The num of osd exceed max num"),
        new ErrorEntry(4702,"osd内容过长","The len of content exceed max len"),
        new ErrorEntry(4703,"osd模板名称重复","The name repeating"),
        new ErrorEntry(4704,"不合法字符","The content contains invalid character"),
        new ErrorEntry(4705,"坐标值不合法","The coordinate value is invalid"),
        new ErrorEntry(4706,"osd和图片叠加同开使能","osd or pic overlay enable error"),
        new ErrorEntry(4707,"osd使能开关值非法","osd enable error"),
        new ErrorEntry(4708,"osd id值非法","osd id value error"),
        new ErrorEntry(4709,"osd反色开关值非法","osd invert enable error"),
        new ErrorEntry(4710,"osd字体大小值非法","osd font size error"),
        new ErrorEntry(4711,"字体背景颜色值非法","osd background color value error"),
        new ErrorEntry(4712,"字体背景透明度值非法","osd backgroud transparent value error"),
        new ErrorEntry(4713,"字体行间距值非法","osd line space value error"),
        new ErrorEntry(4714,"模板名称长度非法","The template name len error"),
        new ErrorEntry(4715,"模板使能值非法","template enable value error"),
        new ErrorEntry(4716,"模板id值非法","template id value error"),
        new ErrorEntry(4717,"字体透明度值非法","osd font transparent value error"),
        new ErrorEntry(4718,"参考尺寸值非法","template refsize value error"),
        new ErrorEntry(4719,"颜色值非法","osd color value error"),
        new ErrorEntry(4720,"OSD中的参数非法","osd param value error"),
        new ErrorEntry(4721,"最后一个OSD模板不允许删除","last osd template cannot be deleted"),
        new ErrorEntry(4722,"OSD对齐方式错误","osd alignment error"),
        new ErrorEntry(4723,"图片外OSD换行个数超过限制","The number of OSD wraps outside the image exceeds the upper limit."),
        new ErrorEntry(4724,"图片内OSD换行个数超过限制","The number of OSD line breaks in the image exceeds the upper limit."),
        new ErrorEntry(4725,"图片OSD空格个数超过限制","The number of spaces in the image OSD exceeds the upper limit."),
        new ErrorEntry(5000,"请先配置细节为人卡模式，全景为混行模式","Please first configure the details as human card mode and panorama as mixed mode"),
        new ErrorEntry(5001,"请先配置细节、全景的抓拍模式为优选模式","Please first configure the capture mode of details and panorama as the preferred mode"),
        new ErrorEntry(5002,"请先启用标定","Please enable calibration first"),
        new ErrorEntry(5003,"请先关闭双目关联","Please close binocular association first"),
        new ErrorEntry(5199,"FTP目录参数配置错误","Incorrect ftp directory"),
        new ErrorEntry(5201,"FTP测试IP地址无效","ftp test ip address error"),
        new ErrorEntry(5202,"FTP 测试通能传图失败","ftp test upload file error"),
        new ErrorEntry(5203,"FTP 参数规范错误","ftp param error"),
        new ErrorEntry(5204,"FTP 用户名/密码错误","ftp Login admin/pwd error"),
        new ErrorEntry(5205,"FTP 检测成功","ftp check success"),
    };

    /**
     * Codes 5211 to 5814. SFTP test results mirror the FTP ones, with 5215 as success. Then come
     * wake-up and sleep schedule checks in the 5400s, IP ping failures at 5500 and 5502, audio
     * file management at 5700 to 5707, and audio parameter checks at 5800 to 5814. Text is
     * returned exactly as stored, with no formatting step. So the {0} in the slot-1 text of 5707
     * reaches the caller unchanged.
     */
    private static final ErrorEntry[] ERROR_ENTRIES17 = new ErrorEntry[] {
        new ErrorEntry(5211,"SFTP IP地址无效","sftp test ip address error"),
        new ErrorEntry(5212,"SFTP 测试通能传图失败","sftp test upload file error"),
        new ErrorEntry(5213,"SFTP 参数规范错误","sftp param error"),
        new ErrorEntry(5214,"SFTP 用户名/密码错误","sftp Login admin/pwd error"),
        new ErrorEntry(5215,"SFTP 测试成功","sftp check success"),
        new ErrorEntry(5401,"唤醒开关参数无效","The wakeup switch parameter is invalid"),
        new ErrorEntry(5402,"唤醒方式无效","Invalid wakeup mode"),
        new ErrorEntry(5404,"定时唤醒保持时间无效","Invalid timed wake-up hold time"),
        new ErrorEntry(5405,"时间点唤醒参数错误","Incorrect time point wakeup parameter"),
        new ErrorEntry(5406,"唤醒时间点个数错误","Incorrect number of wakeup time points"),
        new ErrorEntry(5407,"唤醒间隔无效","Invalid wakeup interval"),
        new ErrorEntry(5408,"至少开启一种唤醒策略","Enable at least one wakeup mode"),
        new ErrorEntry(5410,"时间区域有重叠","Overlapping time zones"),
        new ErrorEntry(5411,"无效巡航轨迹点","Invalid cruise direction point"),
        new ErrorEntry(5412,"超过24小时","More than 24 hours"),
        new ErrorEntry(5414,"设备正在升级，深度休眠唤醒模式下，不支持进入休眠",
            "The device is upgrading. The device cannot enter sleep mode，in current mode."),
        new ErrorEntry(5500,"IP PING失败","IP ping fail"),
        new ErrorEntry(5502,"IP PING过于频繁","IP ping too frequently fail"),
        new ErrorEntry(5700,"音频文件名重复","duplicate audio file name"),
        new ErrorEntry(5701,"音频文件数超过上限","too many audio files"),
        new ErrorEntry(5702,"不支持的音频文件操作","audio file action not support"),
        new ErrorEntry(5703,"未找到音频文件","audio file not found"),
        new ErrorEntry(5704,"音频文件过大","too large audio file"),
        new ErrorEntry(5705,"播放次数超出限制","Play Count Exceeded"),
        new ErrorEntry(5706,"音频文件名超出长度限制","The file name contains a maximum of 20 characters"),
        new ErrorEntry(5707,"音频文件大小超过75KB","The audio file size exceeds {0} KB."),
        new ErrorEntry(5800,"音频编码类型值非法","Invalid audio encoding format."),
        new ErrorEntry(5801,"码率值非法","Invalid bit rate."),
        new ErrorEntry(5802,"声道模式非法","Invalid audio channel."),
        new ErrorEntry(5803,"采样率非法","Invalid sampling rate."),
        new ErrorEntry(5804,"音频输入、输出增益非法(0--100)","Invalid audio input or output gain. The gain value must range from 0 to 100."),
        new ErrorEntry(5805,"音频输入类型非法 (mic in或line in)","Invalid audio input type."),
        new ErrorEntry(5806,"音频自动增益使能非法(true或false)","Invalid value for enabling or disabling automatic audio gain."),
        new ErrorEntry(5807,"音频回音消除使能非法(true或false)","Invalid value for enabling or disabling echo cancellation."),
        new ErrorEntry(5808,"音频噪声过滤使能非法(true或false)","Invalid value for enabling or disabling environment noise filtering."),
        new ErrorEntry(5809,"支持音频告警能力","Audio alarm is supported."),
        new ErrorEntry(5810,"不支持音频告警能力","Audio alarm is not supported."),
        new ErrorEntry(5811,"音频参数通道号非法","Invalid audio channel ID"),
        new ErrorEntry(5812,"获取音频参数uuid值非法", "Invalid UUID."),
        new ErrorEntry(5814,"音频数据设置失败", "Failed to set audio parameters."),
    };

    /**
     * Last block, codes 7000 to 12005. It covers the cloud-service protocol conflict, cloud
     * upgrade progress and failures at 7100 to 7120, and corridor and super-coding conflicts at
     * 7500 to 7502. Then come SD-card-full and snapshot-mode codes at 8000 and 8001, stream and
     * certificate checks at 8100 to 8103, and template, feature and import prompts from 12001. The
     * codes jump widely and reach 12005, so they are found through the map by key rather than by
     * position.
     */
    private static final ErrorEntry[] ERROR_ENTRIES18 = new ErrorEntry[] {
        new ErrorEntry(7000,"云服务和28181冲突，不能同时使用","The cloud service conflicts with the 28181 service and cannot be used at the same time."),
        new ErrorEntry(7100,"预升级命令发送超时","The pre-upgrade command times out"),
        new ErrorEntry(7101,"请求升级包下载URI失败","Failed to request the URI for software package"),
        new ErrorEntry(7102,"下载软件包失败","Failed to download the software package"),
        new ErrorEntry(7103,"升级过程中断电重启","Power interruption during the upgrade"),
        new ErrorEntry(7104,"软件升级包文件名非法","Invalid file name of software package"),
        new ErrorEntry(7105,"正在升级","The device is being upgraded."),
        new ErrorEntry(7106,"版本检查失败(比对设备版本和云服务version.bin版本)","Failed to check the version"),
        new ErrorEntry(7107,"设备繁忙,请稍后再试","The device is busy, please try again later"),
        new ErrorEntry(7120,"设备未上线到云服务","The device is not online to the cloud service"),
        new ErrorEntry(7500,"走廊模式与当前智能互斥","Corridor mode conflicted with current intelligent mode"),
        new ErrorEntry(7501,"超级编码与区域裁剪互斥","SuperCoding and region crop cannot be enabled at the same time."),
        new ErrorEntry(7502,"走廊模式和智能卡口模式互斥","Corridor mode conflicted with TGateWay mode."),
        new ErrorEntry(8000,"SD卡满。","SD card is full."),
        new ErrorEntry(8001,"协同抓拍开启中，普通抓拍参数无法配置","Collaborative Snap is enable"),
        new ErrorEntry(8100,"弱密码长度不满足要求，应在6~32范围内。","The length of the weak password should be between 6 and 32"),
        new ErrorEntry(8101,"当前主码流分辨率下，指定的子码流分辨率不支持","The specified secondary stream resolution is not supported in the current primary stream resolution."),
        new ErrorEntry(8102,"当前码流未开启","Stream is not enabled."),
        new ErrorEntry(8103,"802.1x证书不存在","802.1x certificate not exist."),
        new ErrorEntry(12001,"行为分析模板ID重复", "The ID of the behavior analysis template is duplicate."),
        new ErrorEntry(12002,"特征值提取失败", "Failed to extract feature values."),
        new ErrorEntry(12003,"缺少deviceID或SHA256", "Missing deviceID or SHA256"),
        new ErrorEntry(12004,"请先关闭端边协同", "Please disable edge collaboration first"),
        new ErrorEntry(12005,"请确认是否要强制导入", "Please confirm if you want to force import."),
    };

    static {
        // Static blocks run in textual order after the field initializers above, so every array
        // and the map already exist here. If this block stood above the array declarations, the
        // compiler would reject these loops as illegal forward references. Codes rise within each
        // array and across them, so no put here replaces an earlier key. If one ever did,
        // HashMap.put would keep only the later entry's messages.
        for (ErrorEntry entry : ERROR_ENTRIES) {
            // The map stores the entry's own messages array, not a copy. After this block, lookups
            // go only through the map and no shown method reads the ErrorEntry arrays again.
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 60 to 136. These resolve once this loop has run, like every other block.
        for (ErrorEntry entry : ERROR_ENTRIES2) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 137 to 178, continuing straight on from the previous array.
        for (ErrorEntry entry : ERROR_ENTRIES3) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 179 to 239, the OSD, import and imaging-exclusion block.
        for (ErrorEntry entry : ERROR_ENTRIES4) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 240 to 364, including the file-transfer and upgrade-package codes.
        for (ErrorEntry entry : ERROR_ENTRIES5) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 365 to 968, whose values jump from the 300s to the 900s within one array.
        for (ErrorEntry entry : ERROR_ENTRIES6) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 980 to 1131, the certificate and lane-configuration block.
        for (ErrorEntry entry : ERROR_ENTRIES7) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 1132 to 2007, ending with the first of the "turn off first" prompts.
        for (ErrorEntry entry : ERROR_ENTRIES8) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 2008 to 2050, the rest of the feature-exclusion prompts.
        for (ErrorEntry entry : ERROR_ENTRIES9) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 2051 to 2121, including the target-library results that read as successes.
        for (ErrorEntry entry : ERROR_ENTRIES10) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 2122 to 2303, which end partway through the licence checks.
        for (ErrorEntry entry : ERROR_ENTRIES11) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 2304 to 2600, finishing the licence checks and adding mail and network rules.
        for (ErrorEntry entry : ERROR_ENTRIES12) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 2720 to 2821, the certificate and mode-switch block.
        for (ErrorEntry entry : ERROR_ENTRIES13) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 2822 to 3281, mostly the rotatable-device family.
        for (ErrorEntry entry : ERROR_ENTRIES14) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 3282 to 4248, finishing the rotatable-device codes and adding app management.
        for (ErrorEntry entry : ERROR_ENTRIES15) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 4255 to 5205, the security-code, OSD and FTP block.
        for (ErrorEntry entry : ERROR_ENTRIES16) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds codes 5211 to 5814, the SFTP, wake-up and audio block.
        for (ErrorEntry entry : ERROR_ENTRIES17) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
        // Adds the last block, codes 7000 to 12005. After this loop the map is complete and class
        // initialization ends.
        for (ErrorEntry entry : ERROR_ENTRIES18) {
            ERROR_MESSAGES.put(entry.getCode(), entry.getMessages());
        }
    }

    /**
     * Resolves a code passed in directly. A known code gives its table text; any other code gives
     * a fallback that names the number. The language is chosen on every call through
     * CommonUtil.isZh, so the same code can give different text if the context's language setting
     * changes between calls. Every path ends in a non-null string.
     */
    public static String getEMsg(final Context context, final int errCode) {
        // Without a context the language cannot be chosen. A fixed Chinese string is returned
        // whatever the setting, and errCode is neither looked up nor logged.
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsg, context is null.");
            return "context为空";
        }

        // The code is logged before the lookup, so unknown codes also leave a trace.
        MyLogUtils.processLog(TAG + "-getEMsg error code: " + errCode);

        // errCode is autoboxed to Integer for the get. A null result means the code has no table
        // entry.
        String[] emMsgArray = ERROR_MESSAGES.get(errCode);
        if (null != emMsgArray) {
            // Slot 0 holds the first message argument given to the ErrorEntry constructor for this
            // code.
            if (CommonUtil.isZh(context)) {
                return emMsgArray[0];
            }

            // Every context for which isZh is false receives the slot-1 text, so those settings
            // all share one wording.
            return emMsgArray[1];
        }

        // Fallback for codes missing from the table, using the same language choice. For example,
        // errCode 25 falls in the gap after 24 and gives "Get error code: 25" when isZh is false.
        if (CommonUtil.isZh(context)) {
            return "接收到错误码：" + errCode;
        }
        return "Get error code: " + errCode;
    }

    /**
     * Resolves the status code carried by a failed call's ActionException. The code is read
     * through getRestResponse().getResponseStatus().getStatusCode() and then handled exactly as
     * getEMsg handles its argument.
     */
    public static String getEMsgITExp(final Context context, final ActionException rExp) {
        // Same guard as getEMsg: with no context, a fixed Chinese text is returned and the
        // exception is not inspected.
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsgITExp, context is null.");
            return "context为空";
        }

        // Each link of the chain is checked before the next is dereferenced. A missing exception,
        // response or status gives a fixed Chinese message instead of a NullPointerException. No
        // code is logged in that case.
        if ((null == rExp) || (null == rExp.getRestResponse()) || (null == rExp.getRestResponse()
                .getResponseStatus())) {
            MyLogUtils.processLog(TAG + "-getEMsgITExp, invalided exception.");
            return "接口返回内容不符合文档定义";
        }

        // This chain is dereferenced only after the check above has ruled out a null at every
        // step.
        int err = rExp.getRestResponse().getResponseStatus().getStatusCode();
        MyLogUtils.processLog(TAG + "-getEMsgITExp error code: " + err);

        // Uses the same table as getEMsg, so a code means the same thing whether it arrives in an
        // exception or as a plain int.
        String[] emMsgArray = ERROR_MESSAGES.get(err);
        if (null != emMsgArray) {
            // Language choice repeats the getEMsg rule: isZh true gives slot 0.
            if (CommonUtil.isZh(context)) {
                return emMsgArray[0];
            }

            return emMsgArray[1];
        }

        // Fallback for unknown codes, with the number taken from the exception's status.
        if (CommonUtil.isZh(context)) {
            return "接收到错误码：" + err;
        }
        return "Get error code: " + err;
    }

    /**
     * Works on raw response text rather than a parsed object. It finds the first "StatusCode" key,
     * cuts out the characters between a fixed offset and the next comma, and parses them as an
     * int. Any parse or lookup failure inside the try returns a fixed parse-error text instead of
     * throwing.
     */
    public static String getEMsgITSucNVR(final Context context, final String resp) {
        // Same context guard as the other methods, checked before the response text is touched.
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR, context is null.");
            return "context为空";
        }

        // indexOf returns -1 when the key is absent, so a response without "StatusCode" is
        // rejected here with the same text used for an invalid response. The null check comes
        // first, so indexOf is never called on null.
        if ((null == resp) || (0 > resp.indexOf("StatusCode"))) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR, invalided resp.");
            return "接口返回内容不符合文档定义";
        }

        try {
            // The position is found again because the check above did not keep it.
            int index = resp.indexOf("StatusCode");
            // Skip the key and the following quote and colon to reach the numeric value
            String str = resp.substring(index + 12 + 1, resp.indexOf(",", index));
            // Worked example: for the text {"StatusCode": 106, ...} the key starts at index 2. The
            // cut begins at 2 + 13 = 15, past the ten key characters, the closing quote, the colon
            // and one more character, and ends at the comma, giving "106". parseInt rejects
            // surrounding spaces. So if the value is not directly followed by a comma, the
            // captured text holds other characters and the call throws. With no comma at all,
            // indexOf gives -1 and substring throws.
            int err = Integer.parseInt(str);
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR error code: " + err);

            // Once parsed, the code follows the same lookup as the other three methods.
            String[] emMsgArray = ERROR_MESSAGES.get(err);
            if (null != emMsgArray) {
                if (CommonUtil.isZh(context)) {
                    return emMsgArray[0];
                }

                return emMsgArray[1];
            }

            // Fallback for a code that parsed cleanly but has no table entry.
            if (CommonUtil.isZh(context)) {
                return "接收到错误码：" + err;
            }
            return "Get error code: " + err;
        } catch (Exception e) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR parse status code ex, " + e.getMessage());
            return "解析StatusCode异常";
        }
    }

    /**
     * Reads the code from an already parsed RCommonRespBean's ResponseStatus. The guard and lookup
     * mirror getEMsgITExp, without the exception wrapper.
     */
    public static String getEMsgITSucSDC(final Context context, final RCommonRespBean resp) {
        // With no context, a fixed Chinese text is returned before the bean is examined.
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucSDC, context is null.");
            return "context为空";
        }

        // resp is checked before getResponseStatus is called, so neither a null bean nor a bean
        // without a status can throw here.
        if ((null == resp) || (null == resp.getResponseStatus())) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucSDC, invalided resp.");
            return "接口返回内容不符合文档定义";
        }

        // The status code is taken only after both checks above have passed.
        int err = resp.getResponseStatus().getStatusCode();
        MyLogUtils.processLog(TAG + "-getEMsgITSucSDC error code: " + err);

        // Same table and language rule as the other methods: slot 0 when isZh is true, otherwise
        // slot 1.
        String[] emMsgArray = ERROR_MESSAGES.get(err);
        if (null != emMsgArray) {
            if (CommonUtil.isZh(context)) {
                return emMsgArray[0];
            }

            return emMsgArray[1];
        }

        // Fallback for codes missing from the table, naming the number in the chosen language.
        if (CommonUtil.isZh(context)) {
            return "接收到错误码：" + err;
        }
        return "Get error code: " + err;
    }

    /**
     * Fixed pair of a status code and its two message texts. The arrays above are built from these
     * pairs before the static block copies them into the map.
     */
    private static class ErrorEntry {
        /**
         * The map key. Codes can be negative, as -1 shows, and any int is accepted.
         */
        private final int code;
        /**
         * Always exactly two elements: slot 0 from the first constructor argument and slot 1 from
         * the second. The lookup methods read index 0 or 1 without checking the length.
         */
        private final String[] messages;

        /**
         * Builds the pair in argument order. Swapping the two arguments would swap which text a
         * context receives.
         */
        public ErrorEntry(int code, String chineseMessage, String englishMessage) {
            this.code = code;
            this.messages = new String[] { chineseMessage, englishMessage };
        }

        /**
         * Supplies the map key while the static block copies the entries.
         */
        public int getCode() {
            return this.code;
        }

        /**
         * Returns the field itself, not a copy, so the map and the entry share one array. Writing
         * into the returned array would change the text that every later lookup of that code
         * returns.
         */
        public String[] getMessages() {
            return messages;
        }
    }

}
