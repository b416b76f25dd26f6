/*
 * Unchecked encoding failure that keeps its cause in its own field and returns it from getCause.
 */
package codec;

public class EncodingException extends IllegalStateException{
	private Throwable cause;

	EncodingException(String msg, Throwable cause) {
	      super(msg);
	      this.cause = cause;
	   }

	@Override
	public Throwable getCause() {
		return cause;
	}
	

}
