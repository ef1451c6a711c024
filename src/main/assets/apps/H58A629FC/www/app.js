// 本地页面的公用函数：查询参数、原生桥、登录用户、平台接口
var PORTAL = 'https://portal.example/chis/rcall.jsp?sytid=CHIS&';
var GZ = 'https://xlzx.medplatform.example/GZ/';
var FTP = 'https://ftps.medplatform.example/ftp/';

function q(k) {
    var m = location.search.match(new RegExp('[?&]' + k + '=([^&]*)'));
    return m ? decodeURIComponent(m[1]) : null;
}

// 页面所在界面交给页面的桥（nativeMethod 或 android）
function B() {
    return window.nativeMethod || window.android || {};
}

// 登录用户 {usrguid, usrid, usrnam, usrImg, usrpwd}：MyWebView 的 userinfo()，否则为存下的
function U() {
    var n = window.nativeMethod;
    if (n && n.userinfo) localStorage.user = n.userinfo();
    return JSON.parse(localStorage.user || '{}');
}

function get(url, cb) {
    var x = new XMLHttpRequest();
    x.onload = function () { cb(JSON.parse(x.responseText)); };
    x.open('GET', url);
    x.send();
}

function show(id, rows, row) {
    document.getElementById(id).innerHTML = (rows || []).map(row).join('');
}

function doctors(cb) {
    get(PORTAL + 'mwid=GzyyInterface&funcid=Getrecomdoc', function (r) { cb(r.body); });
}

// 问诊的 8 个参数：医生 guid、病人 guid（未登录为 null）、账号、姓名、头像、文件服务器（协议、地址）、密码
function room(docguid) {
    var u = U();
    return [docguid, u.usrguid || null, u.usrid, u.usrnam, u.usrImg, FTP.split(':')[0], FTP.split('//')[1], u.usrpwd];
}

function zhenshi(docguid) {
    var a = room(docguid);
    B().gozhenshi(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7]);
}

// 我的订单（state 为空时全部），cb 收到订单行
function orders(state, cb) {
    get(GZ + 'v1/usrApp/queryPageMyOrderForV2?pageNo=1&pageSize=100&usrid=' + U().usrguid + (state ? '&orderstate=' + state : ''),
        function (r) { cb(r.data.parameterType || []); });
}

function orderList(state) {
    orders(state, function (rows) {
        show('orders', rows, function (o) {
            return '<p><a href="particulars.html?orderid=' + o.orderid + '">' + o.docname + ' ' + o.consultationmethodname
                + ' ' + o.reserstarttime + ' ' + o.orderamount + '元 ' + o.orderstatename + '</a></p>';
        });
    });
}

function order(orderid, cb) {
    orders(null, function (rows) {
        cb(rows.filter(function (o) { return o.orderid == orderid; })[0]);
    });
}
