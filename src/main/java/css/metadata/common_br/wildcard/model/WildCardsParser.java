package css.metadata.common_br.wildcard.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/***
 * The WildCardsParser class reads wildcard data, from a codeplug file or
 * from the codeplug field, into a WildCardModel.
 */
public class WildCardsParser {

    private byte[] m_abInput = new byte[0];

    private int m_iPosition;

    public void setWildCardInputFromFile(File file) throws IOException {
        setWildCardInput(Files.readAllBytes(file.toPath()));
    }

    public void setWildCardInput(byte[] input) {
        m_abInput = input;
    }

    /**
     * @return true if the file's data is in expanded mode.
     */
    public boolean getExpandedModeFromFile(File file) throws IOException {
        byte[] abData = Files.readAllBytes(file.toPath());
        return abData.length > 0 && abData[0] == 2;
    }

    /**
     * Create a model from the input.
     *
     * @return The model with its mode set, or null if the input is empty.
     * @throws CodePlugParseError if the mode is unknown or the data ends too soon.
     */
    public WildCardModel createModel() throws CodePlugParseError {
        if (m_abInput.length == 0) {
            return null;
        }
        m_iPosition = 0;
        int iMode = readByte();
        if (iMode != 1 && iMode != 2) {
            throw new CodePlugParseError("createModel - unknown mode " + iMode);
        }
        WildCardModel oModel = new WildCardModel();
        oModel.setExpandedMode(iMode == 2);
        for (int iTables = readByte(); iTables > 0; iTables--) {
            boolean bIsExpanded = readByte() == 1;
            int[] aiStates = readCodes();
            oModel.addTable(new WildCardTable(aiStates, readCodes(), bIsExpanded));
        }
        return oModel;
    }

    private int[] readCodes() throws CodePlugParseError {
        int[] aiCodes = new int[readByte()];
        for (int i = 0; i < aiCodes.length; i++) {
            aiCodes[i] = readByte();
        }
        return aiCodes;
    }

    private int readByte() throws CodePlugParseError {
        if (m_iPosition >= m_abInput.length) {
            throw new CodePlugParseError("createModel - data ends at byte " + m_iPosition);
        }
        return m_abInput[m_iPosition++] & 0xFF;
    }
}
