/*
 * Carries an SDK error as an exception that holds a string error code beside the usual message and
 * cause, plus two optional argument strings. Callers read the code with getErrorCode and the text
 * with getErrorMessage, which returns getMessage. detailArgs is set by one constructor or its
 * setter; reasonArgs only by its setter.
 */
package com.huawei.netopen.mobile.sdk;

import androidx.annotation.Keep;
import unnamed.ResultCodeMessages;

public class ActionException extends Exception {
	private static final long serialVersionUID = 1L;

	private String errorCode;

	private String detailArgs;

	private String reasonArgs;

	public ActionException(final String errorCode, final Throwable cause) {
		// Exception(Throwable) sets the message to cause.toString(), or to null when cause is
		// null, so getErrorMessage returns that text.
		super(cause);
		this.errorCode = errorCode;
	}

	public ActionException(final String errorCode, final String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}
	public ActionException(final String errorCode, final String errorMessage, final String detailArgs) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.detailArgs = detailArgs;
	}

	public ActionException(final String errorCode, final String errorMessage, final Throwable cause) {
		super(errorMessage, cause);
		this.errorCode = errorCode;
	}

	public ActionException(final String errorCode) {
		// Looks up the message text from ResultCodeMessages by the code and passes it to the
		// two-argument constructor, so detailArgs and reasonArgs stay null.
		this(errorCode, ResultCodeMessages.getMessage(errorCode));
	}

	public String getDetailArgs() {
		return detailArgs;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}

	@Keep
	public String getReasonArgs() {
		return reasonArgs;
	}



	/**
	 * @param detailArgs
	 *            the detailArgs to set
	 */
	public void setDetailArgs(final String detailArgs) {
		this.detailArgs = detailArgs;
	}


	/**
	 * @param reasonArgs
	 *            the reasonArgs to set
	 */
	@Keep
	public void setReasonArgs(final String reasonArgs) {
		this.reasonArgs = reasonArgs;
	}

	@Override
	public String toString() {
		// Prints the class name, code, message and reasonArgs; a null field shows as "null", e.g.
		// "...:: [errorCode=X; errorMessage=null; reasonArgs=null].".
		return getClass().getName() + ":: [errorCode=" + errorCode + "; errorMessage=" + getErrorMessage()
				+ "; reasonArgs=" + reasonArgs + "].";
	}
}
