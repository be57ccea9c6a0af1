package com.caltavo.muse.viewModel;

/**
 * Body of GetAllRewards: the "rewards", "rewardConditions" and "rewardTriggers" lists, read with
 * the same keys and getters as the sync body DatabaseLogsViewModel.
 */
public class RewardViewModel extends DatabaseLogsViewModel {
}
