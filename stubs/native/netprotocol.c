/*
 * Stand-in for the app's native parse library (libnetprotocol): the private native parse methods of
 * com.nd.netprotocol. It reads the reply format that NetReader documents (written by
 * com.nd.stubs.server.NdEncoder): 'N' 'D' 1, then records 'R' len field..., a field being
 * 'I' int32 or 'S' len UTF-8 bytes (big-endian lengths). Each top-level record becomes an ArrayList of
 * Strings (an int as its decimal text; a nested record is skipped): the first goes to the class's
 * first callback, every further one to its list callback, if it has one.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static int get32(const unsigned char *p)
{
	return (int) ((unsigned) p[0] << 24 | (unsigned) p[1] << 16 | (unsigned) p[2] << 8 | p[3]);
}

struct jni {
	jclass listClass, stringClass;
	jmethodID newList, add, newString;
	jstring utf8;
};

/* Builds the list of one record's fields from p to end; NULL on a malformed record. */
static jobject record_list(JNIEnv *env, const struct jni *j, const unsigned char *p, const unsigned char *end)
{
	jobject list = (*env)->NewObject(env, j->listClass, j->newList);
	while (p < end) {
		char tag = (char) *p++;
		if (end - p < 4)
			return NULL;
		int n = get32(p);
		p += 4;
		jobject value;
		if (tag == 'I') {
			char text[16];
			snprintf(text, sizeof text, "%d", n);
			value = (*env)->NewStringUTF(env, text);
		} else if ((tag == 'S' || tag == 'R') && n >= 0 && n <= end - p) {
			p += n;
			if (tag == 'R')
				continue;
			jbyteArray bytes = (*env)->NewByteArray(env, n);
			(*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) (p - n));
			value = (*env)->NewObject(env, j->stringClass, j->newString, bytes, j->utf8);
			(*env)->DeleteLocalRef(env, bytes);
		} else {
			return NULL;
		}
		(*env)->CallBooleanMethod(env, list, j->add, value);
		(*env)->DeleteLocalRef(env, value);
	}
	return list;
}

static jboolean parse(JNIEnv *env, jobject self, jbyteArray data, const char *className,
		const char *first, const char *rest)
{
	if (data == NULL)
		return JNI_FALSE;
	struct jni j;
	j.listClass = (*env)->FindClass(env, "java/util/ArrayList");
	j.stringClass = (*env)->FindClass(env, "java/lang/String");
	j.newList = (*env)->GetMethodID(env, j.listClass, "<init>", "()V");
	j.add = (*env)->GetMethodID(env, j.listClass, "add", "(Ljava/lang/Object;)Z");
	j.newString = (*env)->GetMethodID(env, j.stringClass, "<init>", "([BLjava/lang/String;)V");
	j.utf8 = (*env)->NewStringUTF(env, "UTF-8");
	jclass cls = (*env)->FindClass(env, className);
	jsize size = (*env)->GetArrayLength(env, data);
	unsigned char *buf = malloc(size > 0 ? size : 1);
	(*env)->GetByteArrayRegion(env, data, 0, size, (jbyte *) buf);
	jboolean ok = size >= 3 && buf[0] == 'N' && buf[1] == 'D' && buf[2] == 1;
	const unsigned char *p = buf + 3, *end = buf + size;
	for (int i = 0; ok && p < end; i++) {
		int n = end - p >= 5 ? get32(p + 1) : -1;
		if (*p != 'R' || n < 0 || n > end - p - 5) {
			ok = JNI_FALSE;
			break;
		}
		const char *name = i == 0 ? first : rest;
		jobject list = record_list(env, &j, p + 5, p + 5 + n);
		p += 5 + n;
		if (list == NULL || (*env)->ExceptionCheck(env)) {
			ok = JNI_FALSE;
		} else if (name != NULL) {
			jmethodID callback = (*env)->GetMethodID(env, cls, name, "(Ljava/util/ArrayList;)V");
			if (callback != NULL)
				(*env)->CallVoidMethod(env, self, callback, list);
			ok = !(*env)->ExceptionCheck(env);
		}
		(*env)->DeleteLocalRef(env, list);
	}
	free(buf);
	return ok;
}

/* One JNI function per native method: class, method, first callback, list callback (or NULL). */
#define PARSER(cls, method, first, rest) \
	JNIEXPORT jboolean JNICALL Java_com_nd_netprotocol_##cls##_##method(JNIEnv *env, jobject self, jbyteArray data) \
	{ return parse(env, self, data, "com/nd/netprotocol/" #cls, first, rest); }

PARSER(NdAccoundData, parseAccountData, "setMasterList", NULL)
PARSER(NdActionData, parseNdActionData, "setMasterList", NULL)
PARSER(NdAdData, parseAdData, "setEntryData", "setEntryData")
PARSER(NdAppraiseRecommendData, parseAppraiseRecommendData, "setMasterList", "setDetailList")
PARSER(NdBookInfoData, parseBookInfoData, "setDataValue", NULL)
PARSER(NdBookTopData, parseBookTopData, "setPageInfo", "setEntryData")
PARSER(NdFavoriteData, parseFavoriteData, "setPageInfo", "setEntryData")
PARSER(NdFrameInfoData, parseNdFrameInfoData, "setMasterList", NULL)
PARSER(NdLeyinOrderData, parseLeyinOrderData, "setPageInfo", "setEntryData")
PARSER(NdLoginData, parseNdLoginData, "setMasterList", NULL)
PARSER(NdMessageData, parseMessageData, "setPageInfo", "setEntryData")
PARSER(NdMonthTicketData, parseMonthTicketData, "setPageInfo", "setEntryData")
PARSER(NdMyTicketData, parseMyTicketData, "setMasterList", NULL)
PARSER(NdMyUrgeInfoData, parseMyUrgeInfoData, "setMasterList", NULL)
PARSER(NdPaymentData, parsePaymentData, "setPageInfo", "setEntryData")
PARSER(NdPersonalData, parsePersonalData, "setMasterList", NULL)
PARSER(NdPurchaseData, parsePurchaseData, "setMasterData", NULL)
PARSER(NdPushData, parsePushData, "setDataValue", NULL)
PARSER(NdRequiredData, parseRequiredData, "setMaster", NULL)
PARSER(NdResultData, parseResultData, "setMasterList", NULL)
PARSER(NdRewardInfoData, parseRewardInfoData, "setDataValue", NULL)
PARSER(NdSignData, parseSignData, "setMasterData", NULL)
PARSER(NdSignDetailData, parseSignDetailData, "setMasterData", NULL)
PARSER(NdStyleFormData, parseStyleFormData, "setMasterList", NULL)
PARSER(NdTempl2Data, parseTempl2Data, "setMetaData", "setEntryData")
PARSER(NdUrgeUpdateData, parseUrgeUpdateData, "setPageInfo", "setEntryData")
