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

import pnm.newgui.common.NewGuiUtilities;


/***
 * The ConvBRWildCardAdapter class is responsible for handling 
 * all logic relating to Conv BR wildcards.
 */
public class ConvBRWildCardAdapter extends WildCardAdapter {

    private static final CssLogger LOG = CssLogger.getCssLogger(ConvBRWildCardAdapter.class);

    private final WildCardFieldsHandler handler = new ConvBRWildCardsFieldsHandler();
    
    private TreeItem baseTreeItem;

    /**
     * Construct a default instance of <code>ConvBRWildCardAdapter</code>.
     */
    public ConvBRWildCardAdapter()
    {
    }

    public ConvBRWildCardAdapter(TreeItem baseTreeItem) {
        this();
        this.baseTreeItem = baseTreeItem;
    }

    public WildCardFieldsHandler getFieldsHandler() {
        return handler;
    }

    public void handleScreensReady() {
    	
        
        // When ready load up the model with default values. We don't have to see if this is being loaded
        // from an existing CPL, because if it was, the beginning of the screen data would have come first,
        // and the wildcards would be initialized from that. After that this would be called, so nothing
        // would happen.
    	String state	= NewGuiUtilities.getFieldValue("br_options", "convBRWildcard");
    	if (state != null)
    	{
    	   // "2" means expanded and any other value means basic; a null field leaves the current
    	   // mode unchanged.
    	   this.m_bIsExpanded = state.equals("2");
    	}
    	
    	// Called after the mode is read, so initialization sees the expanded flag from the screen
    	// rather than the previous one.
    	handleWildcardFieldsInitialized(this.getFieldsHandler().getWildcardsBytes(), true);
        
    }
    
    

    /**
     * Get a default model state for Conv BRs
     *
     * @param rebuildScreen Indicates whether or not the wildcard screen is being rebuilt
     */
    public void loadDefaultTables(boolean rebuildScreen) {
        // The cursor in use is saved before the wait cursor is shown and restored at the end.
        Cursor originalCursor = getWildCardFrame().getCursor();
        Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

        getWildCardFrame().setCursor(waitCursor);

        // Clear out any existing tables, and load the default tables
        // into the view
        m_oModel.deleteAllTables();

        // Defaults go in first; option tables follow in the order of the checks below.
        appendTables(PredefinedTablesStorage.getDefaultConvbrTables(), false, 0);
        
        String screen;
        String field;

        // Main/standby, phone patch and repeater access tables are added only when rebuilding in
        // expanded mode; simulcast and station type tables below are added in every case.
        if (rebuildScreen && this.m_bIsExpanded) {
            screen  = "br_options";
            field   = "convBRMainStandby";
            String sState = NewGuiUtilities.getFieldValue(screen, field);
        	if (sState != null) {
        		int state = Integer.parseInt(sState);
        		// 2 adds the main tables, 3 the standby tables, any other value neither.
        		switch(state) {
                    case 2:
                        appendTables(PredefinedTablesStorage.getMainTables(),    false,0);
                        break;
        			case 3:
        			        appendTables(PredefinedTablesStorage.getStandbyTables(), false,0);
        			        break;
        			default:
                        break;
        		}
        	}
            
            String sPhonePatchOption = NewGuiUtilities.getFieldValue("br_options", "convBRPhonePatch");
            if (sPhonePatchOption != null && 1 == Integer.parseInt(sPhonePatchOption)) {
                appendTables(PredefinedTablesStorage.getPhonePatchTables(), false, 0);
            }
            
            int nAnalogRptrAccess;
            String sRptrAccessVal = NewGuiUtilities.getFieldValue("br_options", "convBRAnalogRepeaterAccess");
            
            // Integer.parseInt throws NumberFormatException for null as well, so a missing field
            // also falls back to 1.
            try {
                nAnalogRptrAccess = Integer.parseInt(sRptrAccessVal);
            } catch (NumberFormatException nfe) {
                LOG.error(new Object[]{"loadDefaultTables - Number format exception while parsing sRptrAccessVal.",
                        sRptrAccessVal});
                nAnalogRptrAccess = 1; // If we can't read the value, assume the default value
            }
            
            // A value of 1 adds no repeater access tables; any other value adds each table whose
            // own check passes, so both can be added in one pass.
            if (1 != nAnalogRptrAccess && this.isComparatorAndStationTypeValidForRptrAccessTable()) {
                appendTables(PredefinedTablesStorage.getRptrAccTables(), false, 0);
            }
            
            if (1 != nAnalogRptrAccess && this.isInfrastructureInterfaceValidFor2WireRptrAccessTable()) {
                appendTables(PredefinedTablesStorage.get2WireRptrAccTables(), false, 0);
            }
        }
        
        screen  = "br_options";
        field   = "convBRSimulcastOpt";
        String sSimulcastOpt = NewGuiUtilities.getFieldValue(screen, field);
        
        // "2" adds the disabled table and "1" the enabled one; null or any other value adds
        // neither.
        if ("2".equals(sSimulcastOpt)) {
            appendTables(PredefinedTablesStorage.getSimulcastDisabledTable(), false, 0);
        } else if ("1".equals(sSimulcastOpt)) {
            appendTables(PredefinedTablesStorage.getSimulcastEnabledTable(), false, 0);
        }
        
        screen  = "convbr_hardware";
        field   = "brStationType";
        String sStationType = NewGuiUtilities.getFieldValue(screen, field);
        if (sStationType != null) {
            // Only station type 2 adds the TRC tables.
            if (2 == Integer.parseInt(sStationType)) {
                appendTables(PredefinedTablesStorage.getTRCTables(), false, 0);
            }
        } else {
            LOG.error("loadDefaultTables - cannot get Station Type field value! screen or field name might have been changed");
        }

        // Keeps at least one table in the model even when every predefined list is empty.
        if (m_oModel.getTablesCount() == 0) {
            m_oModel.createEmptyTable();
        }

        updatePnm(true);

        // Update the listings to refresh the display with
        // the new values
        if (rebuildScreen) {
            getWildCardFrame().buildScreen(true);
        }

        getWildCardFrame().setCursor(originalCursor);        
    }

    /**
     * Handle a mode change in Conv BR wildcards.
     *
     * @param expanded true if expanded, false if reduced.
     */
    protected void handleWildcardModeChange(boolean expanded) {
        // When switching to basic mode, we need to reset wildcards so that table IDs will align
        if (!expanded) {
            // Passing false skips the expanded-only tables and the rebuild; the screen is rebuilt
            // once below.
            loadDefaultTables(false);
        }

        m_bIsExpanded = expanded;
        // The model mode and the adapter flag are changed together so they always agree.
        m_oModel.setExpandedMode(m_bIsExpanded);
        getWildCardFrame().buildScreen(true);
        
        // If we've gone to expanded mode, we might now have tables that are in error.
        // The indicators need to be shown.
        if (expanded) {
            refreshIndicators();
        }
    }
    
    /**
     * Reset the model to a single empty table, with no error checking.
     */
    protected void initModelToDefault(boolean notifyPnm) {
        // A new model replaces the old one, so no tables from before survive the reset.
        m_oModel = new WildCardModel();
        m_oModel.createEmptyTable();
        
        if (notifyPnm) {
            updatePnm(false);
        }
    }

    /**
     * Load from a codeplug
     * @param file The File to use to load the wildcard info.
     */

    public void loadFromWinRSSCodeplug(File file) {
        try {
            m_oWildCardsParser.setWildCardInputFromFile(file);

            WildCardModel model = m_oWildCardsParser.createModel();

            // If we got a model, load it into the view; otherwise, log an
            // error.

            if (null != model) {
                m_oModel = model;

                boolean expanded = m_oWildCardsParser.getExpandedModeFromFile(file);

                // Expanded items in the model force expanded mode even if the file says basic.
                if ((false == expanded) && (true == m_oModel.areAnyExpandedItemsDefined())) {
                    // We have at least one expanded item defined. We'll
                    // go to expanded mode.
                    expanded = true;
                }

                // If we have a mode change as a result of the model read, update
                // the displayed mode.
                if (m_bIsExpanded != expanded) {
                    // We only want to update to expanded mode if we were
                    // previously in basic mode. If we were previously in expanded
                    // mode, and now we're basic, the user will have to explicitly
                    // switch to basic mode to hide the expanded features.

                    if (expanded) {
                        // We're going to expanded mode. Set the display so.
                        this.getFieldsHandler().setWildCardsModeField(expanded);
                        m_bIsExpanded = expanded;
                    }
                }

                // The model follows the adapter mode, which stays expanded if it already was, even
                // when the file is basic.
                m_oModel.setExpandedMode(m_bIsExpanded);

                updatePnm(true);

                getWildCardFrame().buildScreen(true);
            } else {
                // A null model leaves the existing model and mode untouched.
                LOG.error("loadFromWinRSSCodeplug - couldn't create model.");
            }
        } catch (IOException ioe) {
            // Read and parse failures are only logged; the screen is not rebuilt.
            LOG.error("loadFromWinRSSCodeplug - error while parsing win rss codeplug: " + ioe);
        } catch (CodePlugParseError cppe) {
            LOG.error("loadFromWinRSSCodeplug - error while parsing win rss codeplug: " + cppe);
        }
    }

    /**
     * Get the tables, inputs and outputs tab enumerations.
     */
    protected Set<TabItem> getTabItemsSet() {
        // Conv BR shows tables, inputs and outputs tabs.
        return EnumSet.of(TabItem.WILDCARD_TABLES, TabItem.WILDCARD_INPUTS, TabItem.WILDCARD_OUTPUTS);
    }
    
    @Override
    protected TreeItem getBaseTreeItem() {
        return baseTreeItem;
    }
    
    /**
     * Rebinds the adapter to another base item and returns the adapter itself.
     */
    public TreeItem translate(TreeItem baseTreeItem) {
        this.baseTreeItem = baseTreeItem;
        return this;
    }
    
    @Override
    public Object[][] getCommandTypesTable() {
        return CommandType.CONVBR_COMMANDS_TABLE;
    }

    @Override
    public Object[][] getStateTypesTable() {
        return StateType.CONVBR_STATES_TABLE;
    }
    
    /**
     * Routes PNM field events for the Conv BR wildcard screen to model updates.
     */
    private class ConvBRWildCardsFieldsHandler extends WildCardFieldsHandler {
        
        private static final String FIELD_CONVBR_WC_MODE_LOCAL = "WildcardReadOnly";
        private static final String FIELD_CONVBR_STATION_TYPE_LOCAL = "brStationType_hidden4";
        private static final String FIELD_CONVBR_MAIN_STBY_LOCAL = "convBRMainStandbyReadOnly";
        private static final String FIELD_CONVBR_PHONEPATCH_LOCAL = "convBRPhonePatch_hidden2";
        
        private static final String FIELD_CONVBR_WC_MODE_LOCAL_INIT = "WildcardReadOnly_init";
        private static final String FIELD_CONVBR_ANLG_RPTR_ACC_LOCAL = "convBRAnalogRepeaterAccess_onWcScreen";
        
        private static final String FIELD_CONVBR_COMPARATOR_LOCAL = "convBRComparator_onWcScreen";
        
        private static final String FIELD_CONVBR_SIMULCAST_OP_LOCAL = "convBRSimulcastOpt_onWcScreen";
        
        private static final String FIELD_CONVBR_INFRA_INTER_LOCAL = "convbrInfraInter_onWcScreen";
            
        @Override
        public void setWildCardsModeField(boolean isExpanded) {
            // "1" is basic and "2" is expanded, the same encoding handleScreensReady reads back
            // from "convBRWildcard".
            String modeValue = "1";
            
            if (isExpanded) {
                modeValue = "2";
            } 
            
            // Set before pushing the value, so the echoed "WildcardReadOnly" event in
            // pnmFieldValueSet is not taken as a user change unless it actually changes the mode.
            bIgnoreNextWcModeChange = true;
            NewGuiUtilities.updatePnmFieldValue("br_options", "convBRWildcard", modeValue, true);
        }
            
        @Override
        public void pnmFieldValueSet(String fieldName, String fieldValue, 
                boolean isInitial, boolean isEditable, boolean isVisible, String fieldText) {
            // The "_init" field carries the mode only on initial load; the plain mode field below
            // is handled only for later changes.
            if (FIELD_CONVBR_WC_MODE_LOCAL_INIT.equals(fieldName)) {
                if (isInitial) {
                    m_bIsExpanded = fieldValue.equals("2");
                    handleBinaryGroupsDependencies(isInitial, m_bIsExpanded, m_bIsSacCardEnabled);
                }
            } else if (FIELD_CONVBR_WC_MODE_LOCAL.equals(fieldName)) {
                if (!isInitial) {
                    boolean newMode = fieldValue.equals("2");
                    
                    // Update model expanded mode if and only if a change
                    // by the user is taking place.
                    if ( (false == bIgnoreNextWcModeChange)                       // User change will not update model mode
                         ||                                                       // User set wildcard mode using setWildCardsModeField(boolean)
                         (m_bIsExpanded != newMode)  ) {                          // or is internal.
                        // Runs for every user change, and for a programmatic one only when it
                        // differs from m_bIsExpanded, so an echo matching the current mode does
                        // not reset or rebuild the screen again.
                        handleWildcardModeChange(newMode);
                    }
                    // Cleared on every non-initial mode event, so only one event after
                    // setWildCardsModeField is ever suppressed.
                    bIgnoreNextWcModeChange = false;
                    handleBinaryGroupsDependencies(isInitial, newMode, m_bIsSacCardEnabled);
                }
            } else if ("convBRSacCardOption_hidden3".equals(fieldName)) {
                // The SAC card field is handled on initial and later events alike; any value other
                // than "1" counts as disabled.
                m_bIsSacCardEnabled = fieldValue.equals("1");
                handleBinaryGroupsDependencies(isInitial, m_bIsExpanded, m_bIsSacCardEnabled);
            } else if (FIELD_CONVBR_MAIN_STBY_LOCAL.equals(fieldName)) {
                // Initial values of these option fields are ignored here; loadDefaultTables reads
                // the options directly when building defaults.
                if (!isInitial) {
                    handleMainStandbyModeChanged(Integer.parseInt(fieldValue));
                }
            } else if (FIELD_CONVBR_PHONEPATCH_LOCAL.equals(fieldName)) {
            	if (!isInitial) {
            	    handlePhonePatchChanged(Integer.parseInt(fieldValue));
            	}
            } else if (FIELD_CONVBR_STATION_TYPE_LOCAL.equals(fieldName)) {
                if (!isInitial) {
                    handleStationTypeChanged(Integer.parseInt(fieldValue));
                }
            } else if (FIELD_CONVBR_ANLG_RPTR_ACC_LOCAL.equals(fieldName)) {
                if (!isInitial) {
                    handleAnalogRptrAccessChanged(fieldValue);
                }
            } else if (FIELD_CONVBR_COMPARATOR_LOCAL.equals(fieldName)) {
                if (!isInitial) {
                    handleComparatorChanged(fieldValue);
                }
            } else if (FIELD_CONVBR_INFRA_INTER_LOCAL.equals(fieldName)) {
                if (!isInitial) {
                    handleInfrastructureInterfaceChanged(fieldValue);
                }
            } else if (FIELD_CONVBR_SIMULCAST_OP_LOCAL.equals(fieldName)) {
                if (!isInitial) {
                    handleSimulcastOpChanged(fieldValue);
                }
            } else {
                // Any field name not matched above ends here and is only logged.
                LOG.error("pnmFieldValueSet - unknown field " + fieldName);
            }
        }
    }
}
