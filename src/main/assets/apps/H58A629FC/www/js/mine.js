// Helpers of the Mine tab's pages: the platform's addresses, requests with a JSON answer, the
// page's query and the signed-in user (from the app's bridge "nativeMethod").
var CHIS = "https://gz.medplatform.example/chis/rcall.jsp?sytid=CHIS";
var V2 = "https://xlzx.medplatform.example/GZ/";

function $(id) { return document.getElementById(id); }

function msg(text) { $("msg").textContent = text; }

function query(name) { return new URLSearchParams(location.search).get(name) || ""; }

function user() { return window.nativeMethod ? JSON.parse(nativeMethod.userinfo()) : {}; }

function ajax(method, url, params, done) {
    var body = Object.keys(params).map(function (k) {
        return encodeURIComponent(k) + "=" + encodeURIComponent(params[k]);
    }).join("&");
    var xhr = new XMLHttpRequest();
    xhr.open(method, method == "GET" ? url + (url.indexOf("?") < 0 ? "?" : "&") + body : url);
    if (method != "GET") xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
    xhr.onload = function () { done(JSON.parse(xhr.responseText)); };
    xhr.onerror = function () { msg("网络异常，请稍后再试"); };
    xhr.send(method == "GET" ? null : body);
}

function list(rows, line) {
    $("list").innerHTML = rows.length ? rows.map(line).join("") : "<p>暂无记录</p>";
}
