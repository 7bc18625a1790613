/*
 * Wildcard adapter for the IRBR3600 variant that works only in expanded mode and shows just the
 * tables tab. Both loadDefaultTables and initModelToDefault build the model from the IRBR3600
 * predefined table set, push it to the PNM through updatePnm and, where asked, redraw through the
 * frame's buildScreen. Codeplug loading swaps in the parsed model as it stands, without reading a
 * mode from the file. The inner fields handler never writes a mode field and reacts to a single
 * PNM field, the SAC card option.
 */
package css.metadata.common_br.wildcard.adapter;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.model.CodePlugParseError;
import css.metadata.common_br.wildcard.model.CommandType;
import css.metadata.common_br.wildcard.model.PredefinedTablesStorage;
import css.metadata.common_br.wildcard.model.StateType;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardModel;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

public class IR3600WildCardAdapter extends WildCardAdapter {
    
    private static final CssLogger LOG = CssLogger.getCssLogger(IR3600WildCardAdapter.class);

    private final WildCardFieldsHandler handler = new IR3600WildCardsFieldsHandler();
    
    /**
     * Set by the one-argument constructor or by translate; stays null after the no-argument
     * constructor until translate runs.
     */
    private TreeItem baseTreeItem;

    public IR3600WildCardAdapter() {}

    public IR3600WildCardAdapter(TreeItem baseTreeItem) {
        this.baseTreeItem = baseTreeItem;
    }

    public void handleScreensReady() {
        
        // Expanded is forced before the wildcard bytes are handed on, and handleWildcardModeChange
        // is empty, so mode switches in this class never clear it.
        m_bIsExpanded = true;
        
        handleWildcardFieldsInitialized(this.getFieldsHandler().getWildcardsBytes(), true);
    }

    public WildCardFieldsHandler getFieldsHandler() {
        return handler;
    }

    public void loadDefaultTables(boolean rebuildScreen) {
        Cursor originalCursor   = getWildCardFrame().getCursor();
      	Cursor waitCursor       = new Cursor(Cursor.WAIT_CURSOR);
      	
      	getWildCardFrame().setCursor(waitCursor);
        
      	// Existing tables are dropped first so repeated calls replace the default set instead of
      	// stacking it; the wait cursor set just above is restored at the end.
      	m_oModel.deleteAllTables();
      	
      	appendTables(PredefinedTablesStorage.getDefaultIRBR3600Tables(), false, 0);
      	
      	if (m_oModel.getTablesCount() == 0) {
            m_oModel.createEmptyTable();
        }

      	updatePnm(true);
        
      	if (rebuildScreen) {
      	    getWildCardFrame().buildScreen(true);
      	}
      	
      	getWildCardFrame().setCursor(originalCursor);
    }
    
    protected void handleWildcardModeChange(boolean expanded) {
      
    }
    
    protected void initModelToDefault(boolean notifyPnm) {       
        
        m_oModel = new WildCardModel();
        
        appendTables(PredefinedTablesStorage.getDefaultIRBR3600Tables(), false, 0);
        
        if (notifyPnm) {
            updatePnm(false);
        }       
    }
    
    public void loadFromWinRSSCodeplug(File file) {
		// A null model, an IOException or a CodePlugParseError is only logged, leaving the current
		// model and screen as they were.
		try {
			m_oWildCardsParser.setWildCardInputFromFile(file);
			
			WildCardModel model = m_oWildCardsParser.createModel();

			// If we got a model, load it into the view; otherwise, log an
			// error.

			if (null != model) {
                m_oModel = model;

                updatePnm(true);

                getWildCardFrame().buildScreen(true);
            } else {
			    LOG.error("loadFromWinRSSCodeplug - couldn't create model.");
			}
		} catch (IOException ioe) {
		    LOG.error("loadFromWinRSSCodeplug - error while parsing win rss codeplug: " + ioe);
		} catch (CodePlugParseError cppe) {
		    LOG.error("loadFromWinRSSCodeplug - error while parsing win rss codeplug: " + cppe);
		}
    }

    protected Set<TabItem> getTabItemsSet() {
        return EnumSet.of(TabItem.WILDCARD_TABLES);
    }
    
    @Override
    protected TreeItem getBaseTreeItem() {
        return baseTreeItem;
    }
    
    public TreeItem translate(TreeItem baseTreeItem) {
        this.baseTreeItem = baseTreeItem;
        // Returns the adapter itself, which the TreeItem return type shows is a TreeItem; each
        // call rebinds the base item on this same instance.
        return this;
    }
    
    @Override
    public Object[][] getCommandTypesTable() {
        return CommandType.IRBR3600_COMMANDS_TABLE;
    }

    @Override
    public Object[][] getStateTypesTable() {
        return StateType.IRBR3600_STATES_TABLE;
    }
    
    private class IR3600WildCardsFieldsHandler extends WildCardFieldsHandler {
        
        @Override
        public void setWildCardsModeField(boolean isExpanded) {
            return;
        }
            
        @Override
        public void pnmFieldValueSet(String fieldName, String fieldValue,
                boolean isInitial, boolean isEditable, boolean isVisible, String fieldText) {
            // A value of "1" enables the SAC card and any other value disables it; dependencies
            // are recomputed with the current expanded flag, which handleScreensReady sets to
            // true.
            if ("convBRSacCardOption_hidden3".equals(fieldName)) {
                m_bIsSacCardEnabled = fieldValue.equals("1");
                handleBinaryGroupsDependencies(isInitial, m_bIsExpanded, m_bIsSacCardEnabled);
            } else {
                LOG.error("pnmFieldValueSet - unknown field " + fieldName);
            }
        }
    }
}
