/*
 * Holds the server addresses the app calls, as compile-time string constants grouped in families
 * that each share one root: the first set of site roots, the V2 root for consultation, order,
 * payment, invoice and push services, the Kurento root and an image root. For the V1, V2, Kurento
 * and image families, one selector constant points at either the official or the test root, so
 * switching servers means editing that one line. Every value is a constant expression, so the
 * compiler copies it into each calling class, and those classes must be recompiled to pick up a
 * change.
 */
package com.taldario.net.gzchis.android.constants;

public class MyUrl {


    /**
     * Official V1 root. Within this class only the health report upload address is built on the V1
     * selector below; the other addresses in this group build on the site roots instead.
     */
    public static final String G_BASEURL_V1_OFFICIAL = "https://gz.medplatform.example/";

    //内测
    public static final String G_BASEURL_V1_TEST = "http://203.0.113.5:7002/";
    //具体的调试请求根据控制台请求打印来选择
    public static final String G_BASEURL_V1 = G_BASEURL_V1_OFFICIAL;


    /**
     * Root for most of the first group of addresses below, such as the department, doctor,
     * hospital list and image addresses, so they ignore the V1 selector.
     */
    public final static String G_BASEURL_CHIS = "https://gz.medplatform.example/chis/";
    public final static String G_BASEURL_CHANGSHU = "https://cs.medplatform.example/chiscs/";
    public final static String G_BASEURL_RUIJIN = "https://hp.medplatform.example/chis2/";
    public final static String G_BASEURL_BEICAI = "https://pud.medplatform.example/beicai/";
    public final static String G_BASEURL_XUHUI = "https://ihealth.clinic.example/chis/";
    //---正式服
    public final static String G_BASEURL_DAXIANG = "https://dx.medplatform.example/daxiang/L.sp?id=index";
    /**
     * Entry-page addresses for each site, written out in full rather than built from the roots
     * above; all of them share the same id query value.
     */
    public final static String HOSIPITAL_OPENURL_DAXIANG = "https://dx.medplatform.example/daxiang/L.sp?id=CHIS_CONSULTATION";
    public final static String HOSIPITAL_OPENURL_CHANGSHU = "https://cs.medplatform.example/chiscs/L.sp?id=CHIS_CONSULTATION";
    public final static String HOSIPITAL_OPENURL_RUIJIN = "https://hp.medplatform.example/chis2/L.sp?id=CHIS_CONSULTATION";
    public final static String HOSIPITAL_OPENURL_BEICAI = "https://pud.medplatform.example/beicai/L.sp?id=CHIS_CONSULTATION";
    public final static String HOSIPITAL_OPENURL_XUHUI = "https://ihealth.clinic.example/chis/L.sp?id=CHIS_CONSULTATION";

    // 热点科室
    public final static String HOT_KESHI = G_BASEURL_CHIS + "rcall.jsp?sytid=CHIS&mwid=GzyyInterface01&funcid=RecommendDepartment";

    /**
     * Ends with an open guid parameter, so the caller must append the value to make a complete
     * request.
     */
    public final static String HOSIPITALURL = G_BASEURL_CHIS + "rcall.jsp?sytid=CHIS&mwid=YHZX_login&funcid=loginxh&guid=";
    /**
     * Login entry for each site, built by appending a fixed path and query to that site's root.
     */
    public final static String HOSIPITALURL_RUIJIN = G_BASEURL_RUIJIN + "/rlogin.jsp?sytid=x&accid=0";
    public final static String HOSIPITALURL_CHANGSHU = G_BASEURL_CHANGSHU + "/rlogin.jsp?sytid=x&accid=0";
    public final static String HOSIPITALURL_BEICAI = G_BASEURL_BEICAI + "/rlogin.jsp?sytid=x&accid=0";
    public final static String HOSIPITALURL_XUHUI = G_BASEURL_XUHUI + "/rlogin.jsp?sytid=x&accid=0";

    /**
     * Unlike the other rcall.jsp addresses, this one carries no query string, so the caller must
     * supply every parameter.
     */
    public final static String MY_HEALTH_REPORT = G_BASEURL_CHIS + "rcall.jsp";
    /**
     * The only address in this group that uses the V1 selector, so it alone follows a switch of
     * that selector to the test root.
     */
    public final static String MY_HEALTH_REPORT_UP = G_BASEURL_V1 + "/chis/EAFormBlobUpload.sp";

    // 名医荟萃
    public final static String MINGYI_HUICUI = G_BASEURL_CHIS + "rcall.jsp?sytid=CHIS&mwid=GzyyInterface&funcid=Getrecomdoc";

    public final static String HOSPITAL_ALL = G_BASEURL_CHIS + "rcall.jsp?sytid=CHIS&mwid=GzyyInterface01&funcid=GetHospitalList01&region=0&level=0&department=0";

    // 图片
    public final static String HOSPITAL_IMG = G_BASEURL_CHIS;

    /**
     * Ends with an open guid parameter; the caller appends the id of the image to fetch.
     */
    public final static String HOSPITAL_IMG_1 = G_BASEURL_CHIS + "EAFormBlob.sp?guid=";

    /**========================================V2 正式服===================================================== */
    /**
     * v2：线上地址（正式/测试）
     */
    public final static String G_BASEURL_V2 = MyUrl.G_BASEURL_OFFICIAL_HEART_V2;

    // 心灵庇护所通用地址
    public final static String G_BASEURL_OFFICIAL_HEART_V2 = "https://xlzx.medplatform.example/GZ/";

    /**
     * Test root for the V2 family; to use it, point the V2 selector above at it. That selector,
     * the Kurento service query and the photo-read address reach roots declared later through the
     * MyUrl qualified name, which Java allows before the declaration. Because all of them are
     * constants, the value is the full text and not null.
     */
    public final static String G_BASEURL_TEST = "https://tsch.medplatform.example:7712/GZ/";

    // 友盟推送设备绑定
    public final static String HEART_YOUMENG_PUSH_BING = G_BASEURL_V2 +"umengequipment/addumengequipment";

    //TODO 发起会诊
    public final static String HEART_SUBMIT_ORDER = G_BASEURL_V2 + "consultaion/ordersubmitted";

    //TODO 发起会诊-查看排版
    public final static String HEART_CONSULT_DOC_PAIBAN = G_BASEURL_V2 + "consultaion/getdoctorform";

    //TODO 发起会诊-查看医生排版信息
    public final static String HEART_CONSULT_DOCTOR_SCHEDULING = G_BASEURL_V2 + "consultaion/doctorscheduling";

    //TODO 发起会诊-文字描述图片上传
    public final static String HEART_CONSULT_TUWEN_PHOTO_UPLOAD = G_BASEURL_V2 + "images/fileupload";
    //病人请求到的图片路径
    public final static String HEART_CONSULT_PATTXIMG = G_BASEURL_V2 + "images/getimages?guid=";

    //TODO 发起会诊-地址管理-新增地址
    public final static String HEART_CONSULT_ADDRESS_ADD = G_BASEURL_V2 + "address/insert";

    //TODO 发起会诊-地址管理-修改地址
    public final static String HEART_CONSULT_ADDRESS_UPDATE = G_BASEURL_V2 + "address/update";

    //TODO 发起会诊-地址管理-删除地址
    public final static String HEART_CONSULT_ADDRESS_DELETE = G_BASEURL_V2 + "address/delete";

    //TODO 发起会诊-地址管理-选择地址
    public final static String HEART_CONSULT_ADDRESS_SELECT = G_BASEURL_V2 + "address/select";

    //TODO 用户查看订单情况
    public final static String HEART_MY_ORDER_PARTICULAR_ = G_BASEURL_V2 + "v1/usrApp/queryMyOrdeDetail";

    //TODO 用户查看全部订单 AND 待付款状态
    public final static String HEART_MY_ORDER = G_BASEURL_V2 + "v1/usrApp/queryMyOrder";

    // 用户查看服务订单
    public final static String HEART_CONSULT_SERVICE_ORDER = G_BASEURL_V2 + "v1/usrApp/queryPageMyOrderForV2";

    //TODO 用户查看我的咨询
    public final static String HEART_MY_CONSULT = G_BASEURL_V2 + "v1/usrApp/queryMyConsultation";

    //TODO 用户查看我的咨询 - 已完成咨询 - 咨询回复内容
    public final static String HEART_MY_CONSULT_HAS_FINISHED = G_BASEURL_V2 + "v1/usrApp/queryMyConsultationDetail";

    // 用户提交评价
    public final static String HEART_CONSULT_EVALUATE = G_BASEURL_V2 + "v1/usrApp/insertEvaluateMessage";

    //订单已完成查看
    public final static String HEART_CONSULT_ORDER_LOOK_DETAILS = G_BASEURL_V2 + "v1/usrApp/queryOrderFinshMsg";

    //TODO 用户发表图文咨询--得到问诊编号
    public final static String HEART_CONSULT_MY_CONSULT_BRIEF = G_BASEURL_V2 + "consultaion/getconsultaion";

    //TODO 心灵办保--三方首页推送
    public final static String HEART_CONSULT_MYNESSAGE = G_BASEURL_V2 + "docApp/queryPagePushMessage";

    //TODO 心灵办保--三方消息列表已读
    public final static String HEART_CONSULT_UNREAD_TO_READ = G_BASEURL_V2 + "docApp/updateByPushMessage";

    //TODO 心灵办保--三方病人照片读取
    public final static String HEART_CONSULT_TUWEN_PHOTO_READ = MyUrl.HEART_CONSULT_DOCTXIMG + "healthmanage/doctor/order/";

    //TODO 心灵办保--三方图文咨询开始时间更新
    public final static String HEART_TUWEN_ZIXUNID_USED = G_BASEURL_V2+"docApp/updateItemByIdConsultationStartTime";

    //TODO 心灵办保--三方图文咨询中的 已结束 的提交
    public final static String HEART_CONSULT_SUMMARY = G_BASEURL_V2+"docApp/updateItemByIdConsultationSummary";

    //TODO 心灵办保--三方退款
    public final static String HEART_CONSULT_REFUND_DETAILS = G_BASEURL_V2+"order/getdetails";

    //TODO 心灵办保--环信发送并接收用户友盟消息
    public final static String HEART_UMENG_SEND = G_BASEURL_V2+"push/pushCustomizedcast";

    //TODO 心灵办保--更新用户环信用户消息
    public final static String HEART_UMENG_UPDATE = G_BASEURL_V2+"pushmessage/updateall";

    //TODO 心灵办保--绑定用户友盟消息
    public final static String HEART_UMENG_BINF = G_BASEURL_V2+"umengequipment/addumengequipment";

    //TODO 心灵办保--ZhiFuBao支付
    public final static String HEART_ZHIFUBAO = G_BASEURL_V2+"pay/orderpay";

    //TODO 心灵办保--ZhiFuBao退款
    public final static String HEART_ZHIFUBAO_REFUSE = G_BASEURL_V2+"alipay/pay/refund";

    //TODO 心灵办保--WinXin支付
    public final static String HEART_WX = G_BASEURL_V2 + "wechatpay/pay";

    //TODO 心灵办保--WinXin退款
    public final static String HEART_WX_REFUSE = G_BASEURL_V2 + "wechatpay/pay/refund";

    //TODO 心灵办保--ZhiFuBao WinXin支付
    public final static String HEART_ZHIFUBAO_WX = G_BASEURL_V2 + "pay/orderpay";

    //TODO 心灵办保--ZhiFuBao WinXin退款
    public final static String HEART_ZHIFUBAO_WX_REFUSE = G_BASEURL_V2 + "pay/refund";

    /*====================================Kurento 可用服务查询===================================*/
    public final static String HEART_KURENTO_SOCKET = MyUrl.G_BASEURL_KURENTO + "kurento/queryAvailableServices";


    /*================环信 Kurento 服务器调用接口(测试/正式)===========*/

    //Kurento 测试地址
    public final static String G_BASEURL_KURENTO_TEST = "https://group.medplatform.example:8088/";

    /**
     * Official Kurento root, which ends with a slash so that appended paths join directly.
     */
    public final static String G_BASEURL_KURENTO_OFFICIAL = "https://cluster.medplatform.example:8088/";

    /**
     * Selects the Kurento root, which the service query above concatenates with its path at
     * compile time.
     */
    public final static String G_BASEURL_KURENTO = G_BASEURL_KURENTO_OFFICIAL;

/*================ 头像地址(测试/正式)===========*/
    public final static String HEART_CONSULT_DOCTXIMG_test = "https://tsch.medplatform.example/ftp";

    /**
     * Official image root, which ends with a slash, so the photo-read address above adds its path
     * directly after it; the test root has no trailing slash.
     */
    public final static String HEART_CONSULT_DOCTXIMG_official = "https://ftps.medplatform.example/ftp/";

    /**
     * Selects the image root; the photo-read address depends on this choice.
     */
    public final static String HEART_CONSULT_DOCTXIMG = HEART_CONSULT_DOCTXIMG_official;

/*============售后回访===================================*/
    //发送医生和用户免打扰记录
    public final static String HEART_SEND_HEALTH_CALL_STATE_RECORD = G_BASEURL_V2 + "callstate/create";

    //更新 用户 环信 再消息列表 读过 设置所有 会诊的当前未读消息为空
    public final static String HEART_CONSULT_SET_EMPTY_CURRENT_UNREAD = G_BASEURL_V2 + "Con/upd";

    /*============聊天记录 电子病历================================*/
    public final static String HEART_CONSULT_CHAT_RECORD = G_BASEURL_V2 + "v1/usrApp/queryPageChatMsg";

    //TODO 心灵办保--用户发票信息查询
    public final static String HEART_CONSULT_FAPIAO_QUERY = G_BASEURL_V2+"v1/usrApp/queryHealthInvoiceInfo";

    //TODO 心灵办保--用户发票信息新增
    public final static String HEART_CONSULT_FAPIAO_ADD = G_BASEURL_V2+"v1/usrApp/insertHealthInvoiceInfo";

    //TODO 心灵办保--用户发票信息修改
    public final static String HEART_CONSULT_FAPIAO_UPDATE = G_BASEURL_V2+"v1/usrApp/updateHealthInvoiceInfo";

    //TODO 心灵办保--用户发票信息删除
    public final static String HEART_CONSULT_FAPIAO_DELETE = G_BASEURL_V2+"v1/usrApp/updateHealthInvoiceInfo";

    //TODO 心灵办保--用户发票开票记录查询
    public final static String HEART_CONSULT_FAPIAO_QUERY_RECORD = G_BASEURL_V2+"v1/usrApp/queryHealthInvoiceRecord";

    //TODO 心灵办保--用户发票开票记录新增
    public final static String HEART_CONSULT_FAPIAO_INSERT_RECORD = G_BASEURL_V2+"v1/usrApp/insertHealthInvoiceRecord";

    //TODO 心灵办保--用户发票物流查询
    public final static String HEART_CONSULT_FAPIAO_WULIU_QUERY_RECORD = G_BASEURL_V2+"v1/usrApp/updateHealthInvoiceRecord";
}
