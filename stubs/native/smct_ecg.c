/*
 * Stand-in for the belt vendor's native ECG algorithm libsmct_ecg (not available), with the JNI
 * functions that com.brimedex.smct.EcgAlgo declares. It works on the samples it is given:
 * R peaks by an adaptive threshold over the baseline-free signal, RR intervals and heart rates,
 * premature beats (A: early against the mean and the last interval, V: early and tall), long stops, tachycardia/bradycardia onsets, and
 * the breathing rate from the baseline wander. One algorithm state per process.
 */
#include <jni.h>
#include <string.h>

#define FN(name) JNICALL Java_com_brimedex_smct_EcgAlgo_##name

static int freq = 500;
static long n, lastPeak, maxAt, lastBreath;
static double base, smooth, slow, amp, avgAmp, avgRR, prevRR, maxS;
static int inQrs, breathHigh, started;
static int beats, nRR, apb, pvc, missed, tach, brad, insHr, minHr, maxHr, insResp, nResp;
static long sumRR, sumResp;
static jchar peakFlag, beatFlag, rhyFlag, rhythm, respFlag, respWarn, breathNew;

static void reset(void) {
    n = lastPeak = maxAt = lastBreath = 0;
    base = smooth = slow = amp = avgAmp = avgRR = prevRR = maxS = 0;
    inQrs = breathHigh = started = 0;
    beats = nRR = apb = pvc = missed = tach = brad = insHr = minHr = maxHr = insResp = nResp = 0;
    sumRR = sumResp = 0;
    peakFlag = beatFlag = rhyFlag = respFlag = breathNew = 0;
    rhythm = 'N';
    respWarn = 'N';
}

/* A confirmed R peak at sample maxAt with height maxS over the baseline. */
static void beat(void) {
    long rr = maxAt - lastPeak;
    beats++;
    if (lastPeak > 0) {
        insHr = (int) ((60L * freq + rr / 2) / rr);
        if (nRR == 0 || insHr < minHr) minHr = insHr;
        if (insHr > maxHr) maxHr = insHr;
        nRR++;
        sumRR += rr;
        if (nRR > 4 && rr < 0.8 * avgRR && rr < 0.8 * prevRR) {
            beatFlag = maxS > 1.3 * avgAmp ? 'V' : 'A';
            if (beatFlag == 'V') pvc++; else apb++;
        } else if (nRR > 4 && rr > 2 * avgRR) {
            beatFlag = 'S';
            missed += (int) (rr / avgRR + 0.5) - 1;
        } else {
            avgRR = avgRR == 0 ? rr : avgRR + (rr - avgRR) / 8;
            avgAmp = avgAmp == 0 ? maxS : avgAmp + (maxS - avgAmp) / 8;
        }
        prevRR = rr;
        jchar now = insHr > 100 ? 'T' : insHr < 50 ? 'B' : 'N';
        if (now != rhythm) {
            rhythm = rhyFlag = now;
            if (now == 'T') tach++;
            if (now == 'B') brad++;
        }
        if (breathNew) {
            respFlag = 'n';
            breathNew = 0;
        }
        peakFlag = 0x0B;
    }
    lastPeak = maxAt;
}

/* Upward crossings of the smoothed baseline over its slow mean are breaths. */
static void breath(void) {
    double r = smooth - slow, h = amp / 25 + 1;
    if (!breathHigh && r > h) {
        breathHigh = 1;
        if (lastBreath > 0 && n - lastBreath > freq * 3 / 2) {
            insResp = (int) ((60L * freq + (n - lastBreath) / 2) / (n - lastBreath));
            sumResp += insResp;
            nResp++;
            respWarn = insResp < 10 ? 'L' : insResp > 25 ? 'H' : 'N';
            breathNew = 1;
        }
        if (lastBreath == 0 || n - lastBreath > freq * 3 / 2) lastBreath = n;
    } else if (breathHigh && r < -h) {
        breathHigh = 0;
    }
}

JNIEXPORT jint FN(initNativeECGParam)(JNIEnv *env, jobject self, jint f, jint gain, jint numT, jstring pkg) {
    const char *name;
    int ok;
    if (pkg == NULL || f <= 0) return 0;
    name = (*env)->GetStringUTFChars(env, pkg, NULL);
    /* a package name is dotted and has no blanks */
    ok = strchr(name, '.') != NULL && strchr(name, ' ') == NULL;
    (*env)->ReleaseStringUTFChars(env, pkg, name);
    freq = f;
    reset();
    return ok;
}

JNIEXPORT void FN(NativeAddECGParam)(JNIEnv *env, jobject self, jint ecg) {
    double s;
    peakFlag = beatFlag = rhyFlag = respFlag = 0;
    n++;
    if (!started) {
        base = smooth = slow = ecg;
        started = 1;
    }
    base += (ecg - base) * 3 / freq;      /* ~0.3 s */
    smooth += (base - smooth) * 3 / freq; /* ~0.3 s more */
    slow += (smooth - slow) / (8.0 * freq);
    s = ecg - base;
    amp = s > amp ? s : amp - amp / (2.0 * freq);
    if (!inQrs && s > amp / 2 && s > 20 && (lastPeak == 0 || n - lastPeak > freq / 4)) {
        inQrs = 1;
        maxS = s;
        maxAt = n;
    } else if (inQrs && s > maxS) {
        maxS = s;
        maxAt = n;
    } else if (inQrs && s < amp / 2) {
        inQrs = 0;
        beat();
    }
    breath();
}

JNIEXPORT void FN(NativeAlgoReset)(JNIEnv *env, jobject self) { reset(); }
JNIEXPORT jint FN(NativeBeatNum)(JNIEnv *env, jobject self) { return beats; }
JNIEXPORT jint FN(NativeGetAPB)(JNIEnv *env, jobject self) { return apb; }
JNIEXPORT jint FN(NativeGetPVC)(JNIEnv *env, jobject self) { return pvc; }
JNIEXPORT jint FN(NativeGetMissedBeats)(JNIEnv *env, jobject self) { return missed; }
JNIEXPORT jint FN(NativeGetTach)(JNIEnv *env, jobject self) { return tach; }
JNIEXPORT jint FN(NativeGetBrad)(JNIEnv *env, jobject self) { return brad; }
JNIEXPORT jint FN(NativeInsHeartRate)(JNIEnv *env, jobject self) { return insHr; }
JNIEXPORT jint FN(NativeGetMinHeartRate)(JNIEnv *env, jobject self) { return minHr; }
JNIEXPORT jint FN(NativeGetMaxHeartRate)(JNIEnv *env, jobject self) { return maxHr; }
JNIEXPORT jint FN(NativeGetInsResp)(JNIEnv *env, jobject self) { return insResp; }
JNIEXPORT jint FN(NativeGetAvrHeartRate)(JNIEnv *env, jobject self) {
    return sumRR == 0 ? 0 : (jint) ((60L * freq * nRR + sumRR / 2) / sumRR);
}
JNIEXPORT jint FN(NativeGetAvrRR)(JNIEnv *env, jobject self) {
    return nRR == 0 ? 0 : (jint) (sumRR * 1000 / freq / nRR);
}
JNIEXPORT jint FN(NativeGetAvrRespRate)(JNIEnv *env, jobject self) {
    return nResp == 0 ? 0 : (jint) ((sumResp + nResp / 2) / nResp);
}
/* 100 less factorA per premature beat and factorB per rhythm event or missed beat */
JNIEXPORT jint FN(NativeGetHealthScore)(JNIEnv *env, jobject self, jint a, jint b) {
    int score = 100 - a * (apb + pvc) - b * (tach + brad + missed);
    return score < 0 ? 0 : score;
}
JNIEXPORT jchar FN(NativeGetEcgPeakFlag)(JNIEnv *env, jobject self) { return peakFlag; }
JNIEXPORT jchar FN(NativeGetBeatFlag)(JNIEnv *env, jobject self) { return beatFlag; }
JNIEXPORT jchar FN(NativeGetRhyFlag)(JNIEnv *env, jobject self) { return rhyFlag; }
JNIEXPORT jchar FN(NativeGetRespFlag)(JNIEnv *env, jobject self) { return respFlag; }
JNIEXPORT jchar FN(NativeGetRespWarnFlag)(JNIEnv *env, jobject self) { return respWarn; }
