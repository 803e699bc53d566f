/*
 * Plain error record for web-service calls, holding a numeric code, a description, and an
 * operation code that stays 0 unless the public field is assigned. toString prints all three, so
 * errorCode 404 and description "Not Found" give "WebServiceError { mErrorCode=404
 * mDescription=Not Found mOperationCode=0 }". A null description prints as "null".
 */
package app.executor;

public class WebServiceError {

    public String mDescription = null;
    public int mErrorCode = 0;
    public int mOperationCode = 0;

    public WebServiceError(int errorCode, String description) {
        mErrorCode = errorCode;
        mDescription = description;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("WebServiceError { mErrorCode=").append(mErrorCode);
        stringBuilder.append(" mDescription=").append(mDescription);
        stringBuilder.append(" mOperationCode=").append(mOperationCode).append(" }");


        return stringBuilder.toString();
    }
}
