// Helpers of the health pages: the signed-in user's records on the platform (rcall.jsp,
// GZJKinterface03), the user from the app's bridge "nativeMethod".
var RCALL = "https://api.server.example/chis/ROOT_CHIS/rcall.jsp?sytid=CHIS&mwid=GZJKinterface03";

function $(id) { return document.getElementById(id); }

function query(name) { return new URLSearchParams(location.search).get(name) || ""; }

function userguid() { return window.nativeMethod ? JSON.parse(nativeMethod.userinfo()).usrguid : ""; }

// GET funcid with the user and the extra "&k=v" args; done gets the reply's JSON.
function rcall(funcid, args, done) {
    var xhr = new XMLHttpRequest();
    xhr.open("GET", RCALL + "&funcid=" + funcid + "&USRGUID=" + userguid() + (args || ""));
    xhr.onload = function () { done(JSON.parse(xhr.responseText)); };
    xhr.onerror = function () { $("list").textContent = "网络异常，请稍后再试"; };
    xhr.send();
}

function list(rows, line) {
    $("list").innerHTML = rows && rows.length ? rows.map(line).join("") : "<p>暂无记录</p>";
}

var READING = {
    3: function (c) { return "血糖 " + c.value + " mmol/L"; },
    4: function (c) { return "血压 " + c.blood_pressure_ss + "/" + c.blood_pressure_sz + " mmHg"; },
    5: function (c) { return "尿酸 " + c.value + " mmol/L"; },
    6: function (c) { return "心电 平均心率 " + c.AvrHeartRate + "，呼吸 " + c.AvrRespRate + "，早搏 " + c.APB + "/" + c.PVC; },
    7: function (c) { return "心电异常（类型 " + c.TYPE + "，" + c.value + "）"; }
};

// The readings uploaded by the app (HealthPressent), newest first; type "" lists every kind.
function readings(type) {
    rcall("GetGZJKtestRecord", type ? "&type=" + type : "", function (r) {
        list(r.content, function (c) { return "<p>" + (c.date || "") + " " + READING[c.type](c) + "</p>"; });
    });
}

// A bought service's items (code 1: not bought yet).
function service(funcid) {
    rcall(funcid, "", function (r) {
        if (r.code == 1) return $("list").innerHTML = '<p>尚未订购，<a href="health_service.html">订购健康管理服务</a></p>';
        list(r.content, function (c) { return "<p>" + c.date + " " + c.title + (c.result ? "：" + c.result : "") + "</p>"; });
    });
}

// Edits one history field of the basic info (the page gets its text as XBSSub) and saves it,
// its supplement cleared, through WriteGZJKpermsgRecord.
function editHistory(type, field, replenish) {
    $("text").value = query("XBSSub");
    $("save").onclick = function () {
        rcall("WriteGZJKpermsgRecord", "&TYPE=" + type + "&" + field + "=" + encodeURIComponent($("text").value)
            + "&" + replenish + "=", function (r) { $("list").textContent = r.code == 0 ? "已保存" : "保存失败"; });
    };
}
