package pay;

/**
 * 支付宝支付结果:解析 "resultStatus={9000};memo={...};result={...}" 形式的结果字符串
 */
public class PayResult {
	private String resultStatus;

	/**
	 * Fields are split on ";" and the status is read from between the braces after
	 * "resultStatus=". A null raw string, or one without that field, leaves it null.
	 */
	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		String prefix = "resultStatus={";
		for (String field : rawResult.split(";")) {
			int start = field.indexOf(prefix);
			int end = field.lastIndexOf("}");
			if (start == 0 && end >= prefix.length()) {
				resultStatus = field.substring(prefix.length(), end);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
