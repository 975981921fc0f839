/*
 * Turns a list of reward strings into Reward entries, kept with a configured minimum and maximum
 * roll count. Each entry is typed by the marker it contains, and after all entries are loaded
 * every one is given the sum of all their chances.
 */
package com.lanlemex.crate.cratereloaded.reward.option;

import com.lanlemex.crate.cratereloaded.reward.Reward;
import com.lanlemex.crate.cratereloaded.reward.RewardType;
import com.lanlemex.crate.cratereloaded.core.setting.CrateOption;

import java.util.ArrayList;
import java.util.List;

public class WeightedRewards extends CrateOption {

    private int minRoll;
    private int maxRoll;
    private final double maxPercent = 100.0;
    private ArrayList<Reward> entries = new ArrayList<>();

    public WeightedRewards() {

    }

    public WeightedRewards(int minRoll, int maxRoll, List<String> entries) {
        this.setMinRoll(minRoll);
        this.setMaxRoll(maxRoll);
        loadEntries(entries);
    }

    /**
     * Parses the entries and gives each of them the summed chance of all entries.
     */
    private void loadEntries(List<String> entriesString) {
        double totalChance = 0;

        for (String s : entriesString) {
            RewardType rewardType = null;

            // The check ignores case and position, so "Item:(" anywhere in the string makes an
            // ITEM. "item:(" wins when both markers appear, and with neither marker the Reward
            // gets a null type.
            if (s.toLowerCase().contains("item:(")) {
                rewardType = RewardType.ITEM;
            } else if (s.toLowerCase().contains("cmd:(")) {
                rewardType = RewardType.COMMAND;
            }

            Reward reward = new Reward(rewardType, s);
            this.addEntry(reward);
            totalChance += reward.getChance();
        }

        // Runs only after the first loop, because the total is known only once every chance is
        // added; for example, chances 20, 30 and 50 give each entry a total of 100.
        for (Reward reward : entries) {
            reward.setTotalChance(totalChance);
        }
    }


    private void addEntry(Reward entry) {
        this.entries.add(entry);
    }


    public int getMinRoll() {
        return minRoll;
    }

    public void setMinRoll(int minRoll) {
        this.minRoll = minRoll;
    }

    public int getMaxRoll() {
        return maxRoll;
    }

    public void setMaxRoll(int maxRoll) {
        this.maxRoll = maxRoll;
    }

    public double getMaxPercent() {
        return maxPercent;
    }

    public ArrayList<Reward> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<Reward> entries) {
        this.entries = entries;
    }

    @Override
    public String toString() {
        String outMsg = "";
        // A newline comes before each name, so the result starts with one and is empty when there
        // are no entries.
        for (Reward entry : entries) {
            outMsg += "\n" + entry.getItemNames();
        }
        return outMsg;
    }

}
