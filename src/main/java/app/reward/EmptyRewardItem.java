/*
 * Fixed RewardItem behind RewardItem.EMPTY, with a blank type and an amount of one.
 */
package app.reward;

final class EmptyRewardItem implements RewardItem {
    @Override
    public final String getType() {
        return "";
    }

    @Override
    public final int getAmount() {
        return 1;
    }
}
