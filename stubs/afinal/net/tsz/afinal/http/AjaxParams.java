// Stand-in for the afinal library: the form fields and files of a request.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text fields and file parts, kept in the order they were put.
 */
public class AjaxParams {

	private final Map<String, String> strings = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public AjaxParams() {
	}

	/**
	 * Key and value pairs; values become text, null keys or values are skipped.
	 */
	public AjaxParams(Object... keysAndValues) {
		if (keysAndValues == null) {
			return;
		}
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			if (keysAndValues[i] != null && keysAndValues[i + 1] != null) {
				put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
			}
		}
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			strings.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		files.put(key, file);
	}

	/** Text fields, read by FinalHttp. */
	public Map<String, String> getStringParams() {
		return strings;
	}

	/** File parts, read by FinalHttp. */
	public Map<String, File> getFileParams() {
		return files;
	}
}
