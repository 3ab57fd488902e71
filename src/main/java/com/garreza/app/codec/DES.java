package com.garreza.app.codec;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * <p> Description: DES 加密（密码传输用），结果为 Base64 文本 </p>
 */
public class DES {

	/**
	 * 8 字节密钥
	 */
	private static final byte[] KEY = { 'g', 'a', 'r', 'r', 'e', 'z', 'a', '8' };

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private DES() {
	}

	/**
	 * 加密
	 * 
	 * @param text 明文
	 * @return Base64 编码的密文
	 */
	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
