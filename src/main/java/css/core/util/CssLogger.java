package css.core.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/***
 * The CssLogger class logs the errors of one class through the
 * java.util.logging logger of that class's name.
 */
public class CssLogger {

    private final Logger m_oLogger;

    private CssLogger(Class<?> oClass) {
        m_oLogger = Logger.getLogger(oClass.getName());
    }

    public static CssLogger getCssLogger(Class<?> oClass) {
        return new CssLogger(oClass);
    }

    /**
     * Log an error at level SEVERE.
     *
     * @param oMessage The message, or an array of message parts.
     */
    public void error(Object oMessage) {
        m_oLogger.log(Level.SEVERE, oMessage instanceof Object[]
                ? Arrays.deepToString((Object[]) oMessage) : String.valueOf(oMessage));
    }
}
