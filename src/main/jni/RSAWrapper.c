/*
 * JRSAWrapper's native library: decrypts, with the public key of a PEM certificate,
 * data that was encrypted with its private key.
 */
#define OPENSSL_API_COMPAT 0x10100000L
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

static RSA *readCertKey(JNIEnv *env, jstring strCert)
{
	const char *path = (*env)->GetStringUTFChars(env, strCert, NULL);
	FILE *fp = fopen(path, "r");
	(*env)->ReleaseStringUTFChars(env, strCert, path);
	if (fp == NULL)
		return NULL;
	X509 *cert = PEM_read_X509(fp, NULL, NULL, NULL);
	fclose(fp);
	if (cert == NULL)
		return NULL;
	EVP_PKEY *pkey = X509_get_pubkey(cert);
	RSA *rsa = pkey == NULL ? NULL : EVP_PKEY_get1_RSA(pkey);
	EVP_PKEY_free(pkey);
	X509_free(cert);
	return rsa;
}

JNIEXPORT jbyteArray JNICALL Java_cn_solteto_fish_JRSAWrapper_RSADecryptNew(JNIEnv *env, jclass clazz,
		jstring strToDecrypt, jstring strCert)
{
	RSA *rsa = readCertKey(env, strCert);
	if (rsa == NULL)
		return NULL;

	const char *b64 = (*env)->GetStringUTFChars(env, strToDecrypt, NULL);
	int b64Len = strlen(b64);
	unsigned char *data = malloc(b64Len + 1);
	int len = 0, n = 0;
	EVP_ENCODE_CTX *ctx = EVP_ENCODE_CTX_new();
	EVP_DecodeInit(ctx);
	int ok = EVP_DecodeUpdate(ctx, data, &n, (const unsigned char *)b64, b64Len) >= 0;
	len = n;
	ok = ok && EVP_DecodeFinal(ctx, data + len, &n) >= 0;
	len += n;
	EVP_ENCODE_CTX_free(ctx);
	(*env)->ReleaseStringUTFChars(env, strToDecrypt, b64);

	int keySize = RSA_size(rsa);
	unsigned char *out = malloc(len + keySize);
	int outLen = 0;
	for (int i = 0; ok && i < len; i += keySize) {
		int blockLen = len - i < keySize ? len - i : keySize;
		int r = RSA_public_decrypt(blockLen, data + i, out + outLen, rsa, RSA_PKCS1_PADDING);
		ok = r >= 0;
		outLen += ok ? r : 0;
	}

	jbyteArray result = NULL;
	if (ok) {
		result = (*env)->NewByteArray(env, outLen);
		(*env)->SetByteArrayRegion(env, result, 0, outLen, (const jbyte *)out);
	}
	free(out);
	free(data);
	RSA_free(rsa);
	return result;
}
