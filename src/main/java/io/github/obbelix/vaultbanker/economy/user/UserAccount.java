package io.github.obbelix.vaultbanker.economy.user;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.github.obbelix.vaultbanker.VaultBanker;

public class UserAccount {
    private double currentMoney;

    public UserAccount() {
        // The configured start value is cast to int, so any fractional part is dropped before it
        // becomes the opening balance.
        this.currentMoney = (int) VaultBanker.getConfigManager().getConfig("start.playerMoney").getValue();
    }


    /**
     * Adds an amount to the account.
     * @param amount The Amount of money to add
     */
    public synchronized void deposit(double amount){
        if (amount < 0) {
            throw new IllegalArgumentException("Amount cannot be negative");
        }
        currentMoney += amount;
    }

    /**
     * Removes an amount from the account
     * @param amount The amount of money to remove
     */
    public synchronized void withdraw(double amount){
        if (amount < 0) {
            throw new IllegalArgumentException("Amount cannot be negative");
        }
        // Only negative amounts are rejected, so the balance can go below zero here.
        currentMoney -= amount;
    }

    /**
     * Get the amount of money saved.
     * @return The amount of money saved.
     */
    @JsonIgnore
    public synchronized double getBalance(){
        return currentMoney;
    }

    /**
     * This getter is unsynchronized and, unlike getBalance, is what JSON serialization sees.
     */
    public double getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(double currentMoney) {
        this.currentMoney = currentMoney;
    }
}
