package com.caltavo.muse.viewModel;

/**
 * Progress of one subject on the profile screen.
 */
public class SubjectProgress {
}
