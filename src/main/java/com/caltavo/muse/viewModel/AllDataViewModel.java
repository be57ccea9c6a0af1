package com.caltavo.muse.viewModel;

/**
 * Body of GetCompleteDatabase. Nothing calls that endpoint, so no field is read.
 */
public class AllDataViewModel {
}
