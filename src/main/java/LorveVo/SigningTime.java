/*
 * The signingTime attribute value: a UTCTime (tag 23), "yyMMddHHmmssZ" in UTC.
 */
package LorveVo;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

class SigningTime extends Asn1Element {
	SigningTime() {
		tag = 23;
	}

	void setToCurrentTime() {
		String time = DateTimeFormatter.ofPattern("yyMMddHHmmss'Z'").format(ZonedDateTime.now(ZoneOffset.UTC));
		contentBytes = TextUtil.toAsciiBytes(time);
	}
}
