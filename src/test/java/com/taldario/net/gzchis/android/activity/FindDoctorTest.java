/*
 * Checks the web screens for finding doctors and hospitals, and the bridge methods their pages
 * call. Each test opens a screen, checks the page it loaded, calls a bridge method directly as the
 * page would, then checks the screen or intent started. Some routes into a consult room first ask
 * for the camera (allowCamera). The room's "info" extra carries doctor and patient fields as one
 * &-joined key=value string. There is no shared setup; only the first test signs in.
 */
package com.taldario.net.gzchis.android.activity;

import static com.taldario.net.gzchis.TestApp.WWW;
import static com.taldario.net.gzchis.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.TestApp;
import com.taldario.net.gzchis.android.jscallback.keshicallback;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Find doctor / hospitals and the doctor pages: each loads its page, its bridge does its work; the consult room. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {
    /**
     * Last URL loaded by the given WebView in the activity.
     */
    static String url(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    /** The screen asked for the camera (and started nothing else): the user allows it. */
    static void allowCamera(Activity a) {
        // The first permission asked for must be the camera, and the only activity started so far
        // is the system permission request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // Grants camera and audio, then reports request code 1 as granted, which the tests expect
        // to start the room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void seekDoctorLeadsToHospitals() throws Exception {
        TestApp.signIn();
        SeekDocActivity seek = open(SeekDocActivity.class, new Intent().putExtra("type", SeekDocActivity.TYPE_DOCTOR));
        assertEquals("找医生", TestApp.title(seek));
        // The doctor type loads the all-doctors page, and the rb_doctor tab switches to the
        // department doctor page.
        assertEquals(WWW + "get_all_doctor.html", url(seek, R.id.webview_jiuzhen_seek_doc));
        seek.findViewById(R.id.rb_doctor).performClick();
        assertEquals(WWW + "findDOCTOR_sub3.html", url(seek, R.id.webview_jiuzhen_seek_doc));

        // the page's "看病" of the first hospital, with the signed-in user
        seek.gohospital("https://ihealth.clinic.example/chis/L.sp?id=CHIS_CONSULTATION", TestApp.GUID, TestApp.USRID, "张三",
                "img-user1", "https", "ihealth.clinic.example/chis/", TestApp.PWD);
        // gohospital opens the hospital screen on the URL the page passed.
        GoHosipitalActivity hospital = TestApp.next(seek);
        assertEquals("https://ihealth.clinic.example/chis/L.sp?id=CHIS_CONSULTATION", url(hospital, R.id.webview_gohosipital));
        // the hospital site's link into its consult room opens the app's room, after the camera is allowed
        WebView site = hospital.findViewById(R.id.webview_gohosipital);
        // Returning true means the app handles the consult-room link instead of the WebView
        // loading it.
        assertTrue(shadowOf(site).getWebViewClient().shouldOverrideUrlLoading(site,
                "https://ihealth.clinic.example/chis/L.sp?id=CHIS_PATCHATWE&DOCGUID=d1c4e8a2b6f0917&PATGUID=x"));
        allowCamera(hospital);
        // DOCGUID comes from the link, but the link's PATGUID is replaced by the signed-in GUID.
        // The user, image, site and password fields come from the gohospital call.
        assertEquals("&DOCGUID=d1c4e8a2b6f0917&PATGUID=" + TestApp.GUID + "&usrId=" + TestApp.USRID + "&usrNam=张三&usrImg=img-user1"
                + "&hospitalurl=https&signalurl=ihealth.clinic.example/chis/&userPwd=" + TestApp.PWD,
                shadowOf(hospital).getNextStartedActivity().getStringExtra("info"));

        seek.toActivity("https://ihealth.clinic.example/chis/");
        HospitalActivity home = TestApp.next(seek);
        // toActivity opens the hospital home screen on the given site address.
        assertEquals("https://ihealth.clinic.example/chis/", shadowOf(home.webView).getLastLoadedUrl());
        seek.myinfo();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(seek).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void departmentPagesGetTheChosenDepartment() throws Exception {
        KeshiActivity keshi = open(KeshiActivity.class, new Intent().putExtra("keshidata", "k02,内分泌科"));
        WebView web = keshi.findViewById(R.id.webview_jiuzhen_keshi);
        assertEquals(WWW + "findDOCTOR_sub3.html", shadowOf(web).getLastLoadedUrl());
        // The department extra is handed back unchanged to the page through the "my" JavaScript
        // interface.
        assertEquals("k02,内分泌科", ((keshicallback) shadowOf(web).getJavascriptInterface("my")).keshiback());
        keshi.hosipital_sava_info();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(keshi).getNextStartedActivity().getComponent().getClassName());
        // doLogin_keshi's login screen is checked on the main screen opened here, not on the
        // department screen.
        AndroidMainActivity main = open(AndroidMainActivity.class, new Intent());
        keshi.doLogin_keshi();
        assertEquals(com.taldario.net.gzchis.android.activity.home.LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecommendDocActivity doc = open(RecommendDocActivity.class, new Intent().putExtra("recommenddoc", "d4f2c6e9a3b7158,h03,1004"));
        assertEquals(WWW + "docbriefnew_recomand.html", url(doc, R.id.webview_recommend_doc));
        // recomenddoc returns the "recommenddoc" extra as given.
        assertEquals("d4f2c6e9a3b7158,h03,1004", doc.recomenddoc());

        YuyueActivity yuyue = open(YuyueActivity.class, new Intent().putExtra("docGuid", "d1c4e8a2b6f0917").putExtra("docId", "1001").putExtra("hospitalId", "h01"));
        // The doctor page URL takes docGuid, docId and hospitalId from the extras, in that order.
        assertEquals(WWW + "docbriefnew.html?docGuid=d1c4e8a2b6f0917&docId=1001&hospitalId=h01", shadowOf(yuyue.webView).getLastLoadedUrl());
    }

    @Test
    public void doctorPagesOpenTheConsultRoom() throws Exception {
        // Expected info for the recomend_goroom and gozhenshi calls below. The two site fields go
        // as ftpPrefix and ftpVal, unlike hospitalurl and signalurl on the gohospital route.
        String info = "&DOCGUID=d1&PATGUID=" + TestApp.GUID + "&usrId=" + TestApp.USRID + "&usrNam=张三&usrImg=img-user1&ftpPrefix=https&ftpVal=ftps.medplatform.example/ftp/&userPwd=" + TestApp.PWD;
        // asked for the camera first; the room opens once it is allowed
        RecommendDocActivity doc = open(RecommendDocActivity.class, new Intent().putExtra("recommenddoc", "d1,h01,1001"));
        doc.recomend_goroom("d1", TestApp.GUID, TestApp.USRID, "张三", "img-user1", "https", "ftps.medplatform.example/ftp/", TestApp.PWD);
        allowCamera(doc);
        LoginActivity room = TestApp.next(doc);
        assertEquals(info, room.getIntent().getStringExtra("info"));
        // The room's page is the content view's first child. It loads the local CHIS_PATCHATWE
        // page with the room id, the info string and "&ACT=HZ".
        WebView page = (WebView) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/www/CHIS_PATCHATWE.html?id=CHIS_PATCHATWE" + info + "&ACT=HZ", shadowOf(page).getLastLoadedUrl());

        NurseDaoYiActivity nurse = open(NurseDaoYiActivity.class, new Intent());
        assertEquals(WWW + "nurse.html", url(nurse, R.id.webview_nurse_daoyi));
        // The nurse, free-consult and department screens start the room with the same info, and no
        // permission step is checked for them.
        nurse.gozhenshi("d1", TestApp.GUID, TestApp.USRID, "张三", "img-user1", "https", "ftps.medplatform.example/ftp/", TestApp.PWD);
        assertEquals(info, shadowOf(nurse).getNextStartedActivity().getStringExtra("info"));
        FreeConsultActivity free = open(FreeConsultActivity.class, new Intent());
        free.gozhenshi("d1", TestApp.GUID, TestApp.USRID, "张三", "img-user1", "https", "ftps.medplatform.example/ftp/", TestApp.PWD);
        assertEquals(info, shadowOf(free).getNextStartedActivity().getStringExtra("info"));
        KeshiActivity keshi = open(KeshiActivity.class, new Intent().putExtra("keshidata", "0,科室"));
        keshi.gozhenshi("d1", TestApp.GUID, TestApp.USRID, "张三", "img-user1", "https", "ftps.medplatform.example/ftp/", TestApp.PWD);
        assertEquals(info, shadowOf(keshi).getNextStartedActivity().getStringExtra("info"));

        // signed out: the page hands no patient
        free.gozhenshi("d1", null, "", "", "", "https", "ftps.medplatform.example/ftp/", "");
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(free).getNextStartedActivity());
    }

    @Test
    public void starHospitalSignsInAndGoesToTheHospital() throws Exception {
        StarHosipitalActivity star = open(StarHosipitalActivity.class, new Intent().putExtra("zhenliao_star", "h01"));
        star.loginsuccess(TestApp.GUID, TestApp.USRID, TestApp.PWD, "张三", "img-user1");
        // Runs posted work before checking the saved password, the login broadcast and the result.
        TestApp.idle(0);
        assertEquals(TestApp.PWD, MySharedPreferencesUtils.getValue(star, "USERINFO", "USERPWDS", ""));
        assertEquals("action.login.success", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // A successful sign-in finishes the screen with result code 10000.
        assertEquals(10000, shadowOf(star).getResultCode());
        assertTrue(star.isFinishing());

        star = open(StarHosipitalActivity.class, new Intent().putExtra("zhenliao_star", "h01"));
        star.gohospital("https://ihealth.clinic.example/chis/L.sp?id=CHIS_CONSULTATION", TestApp.GUID, TestApp.USRID, "张三",
                "img-user1", "https", "ihealth.clinic.example/chis/", TestApp.PWD);
        // The star-hospital screen's gohospital passes the site fields as hospitalurl and
        // signalurl extras.
        Intent go = shadowOf(star).getNextStartedActivity();
        assertEquals("https", go.getStringExtra("hospitalurl"));
        assertEquals("ihealth.clinic.example/chis/", go.getStringExtra("signalurl"));
    }
}
