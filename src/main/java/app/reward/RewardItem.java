package app.reward;

/**
 * Interface representing a reward item.
 */
public interface RewardItem {
    /**
     * The shared EMPTY instance has an amount of 1 and an empty type.
     */
    String getType();
    int getAmount();
    RewardItem EMPTY = new EmptyRewardItem();
}
