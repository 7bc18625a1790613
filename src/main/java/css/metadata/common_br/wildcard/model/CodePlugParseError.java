package css.metadata.common_br.wildcard.model;

/***
 * The CodePlugParseError class tells that wildcard data could not be parsed.
 */
public class CodePlugParseError extends Exception {

    public CodePlugParseError(String sMessage) {
        super(sMessage);
    }
}
