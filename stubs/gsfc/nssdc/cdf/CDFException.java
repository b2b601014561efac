// Stand-in for the NASA CDF library's (gsfc.nssdc.cdf, JNI) checked exception.
package gsfc.nssdc.cdf;

public class CDFException extends Exception {

    public CDFException(String message, Throwable cause) {
        super(message, cause);
    }
}
