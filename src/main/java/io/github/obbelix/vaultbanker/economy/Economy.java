/*
 * Turns each Vault call into a change on a UserAccount, or on a BankAccount, which extends it.
 * Player calls go through findAccount and changePlayer, and bank calls look the name up first.
 * Both end in change, which applies the allowNegative setting and turns the account's
 * IllegalArgumentException into a FAILURE response. Responses for bank creation, deletion and
 * balance carry amount 0, and failures for a missing bank carry balance 0 as well.
 */
package io.github.obbelix.vaultbanker.economy;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.config.JsonUtility;
import io.github.obbelix.vaultbanker.economy.bank.BankAccount;
import io.github.obbelix.vaultbanker.economy.user.UserAccount;
import io.github.obbelix.vaultbanker.listeners.PlayerEvents;

import java.io.File;
import java.util.UUID;

import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

/**
 * The economy that Vault hands to other plugins. Players are found by UUID in USER_ACCOUNTS, or,
 * while offline, in their saved account file; banks by ID in BANK_ACCOUNTS.
 */
public class Economy implements net.milkbowl.vault.economy.Economy {

    /**
     * A player with neither a loaded account nor a file reads as 0 rather than as a failure.
     */
    @Override
    public double getBalance(OfflinePlayer player) {
        UserAccount account = findAccount(player.getUniqueId());
        return account == null ? 0 : account.getBalance();
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return changePlayer(player, amount, false);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        return changePlayer(player, amount, true);
    }

    @Override
    public EconomyResponse createBank(String name, OfflinePlayer player) {
        // The name is the whole key in BANK_ACCOUNTS, so a second create with the same name fails
        // and leaves the first bank untouched; the new bank starts with start.bankMoney, and this
        // method writes no file.
        if (VaultBanker.BANK_ACCOUNTS.containsKey(name))
            return new EconomyResponse(0, 0, ResponseType.FAILURE, "Bank " + name + " already exists");
        BankAccount bank = new BankAccount(player.getUniqueId());
        VaultBanker.BANK_ACCOUNTS.put(name, bank);
        return new EconomyResponse(0, bank.getBalance(), ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse deleteBank(String name) {
        // Removing first means one map call both finds and drops the bank; it goes whatever its
        // balance, and the response reports the balance it held.
        BankAccount bank = VaultBanker.BANK_ACCOUNTS.remove(name);
        if (bank == null) return noBank(name);
        // The bank's saved file is deleted too, so the bank stays gone after a restart.
        PlayerEvents.createBankFile(name).delete();
        return new EconomyResponse(0, bank.getBalance(), ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse bankBalance(String name) {
        BankAccount bank = VaultBanker.BANK_ACCOUNTS.get(name);
        return bank == null ? noBank(name) : new EconomyResponse(0, bank.getBalance(), ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse bankDeposit(String name, double amount) {
        BankAccount bank = VaultBanker.BANK_ACCOUNTS.get(name);
        return bank == null ? noBank(name) : change(bank, amount, false);
    }

    @Override
    public EconomyResponse bankWithdraw(String name, double amount) {
        BankAccount bank = VaultBanker.BANK_ACCOUNTS.get(name);
        return bank == null ? noBank(name) : change(bank, amount, true);
    }

    @Override
    public String format(double amount) {
        // Replaces {amount} with String.valueOf of the double: with the setting "{amount} coins",
        // 50 gives "50.0 coins"; '&' codes are left untranslated.
        return ((String) VaultBanker.getConfigManager().getConfig("formatting").getValue()).replace("{amount}", String.valueOf(amount));
    }

    private UserAccount findAccount(UUID uuid) {
        File file = PlayerEvents.createUserFile(uuid);
        // A loaded account wins, and with no loaded account and no file the map lookup yields
        // null. Only otherwise is the file read, which gives a new object on each call and null on
        // a read error.
        if (VaultBanker.USER_ACCOUNTS.containsKey(uuid) || !file.exists()) return VaultBanker.USER_ACCOUNTS.get(uuid);
        return JsonUtility.ReadObject(file, UserAccount.class);
    }

    /**
     * Changes a player's account; the account of a player who is offline is written back to its file.
     */
    private EconomyResponse changePlayer(OfflinePlayer player, double amount, boolean withdraw) {
        UUID uuid = player.getUniqueId();
        UserAccount account = findAccount(uuid);
        if (account == null)
            return new EconomyResponse(amount, 0, ResponseType.FAILURE, "No account found for " + player.getName());
        EconomyResponse response = change(account, amount, withdraw);
        // Only an account read from file is written back, and this happens whether or not the
        // change succeeded; a loaded account lives in USER_ACCOUNTS and is not written here.
        if (!VaultBanker.USER_ACCOUNTS.containsKey(uuid)) JsonUtility.SaveObject(PlayerEvents.createUserFile(uuid), account);
        return response;
    }

    private EconomyResponse change(UserAccount account, double amount, boolean withdraw) {
        boolean allowNegative = (boolean) VaultBanker.getConfigManager().getConfig("allowNegative").getValue();
        // With allowNegative false, balance 0 and amount 1, 0 - 1 < 0 fails before the account is
        // touched; deposits are never refused here, and a negative withdrawal passes (0 - -1 = 1),
        // leaving it to the account.
        if (withdraw && !allowNegative && account.getBalance() - amount < 0)
            return new EconomyResponse(amount, account.getBalance(), ResponseType.FAILURE, "Not enough money");
        try {
            if (withdraw) account.withdraw(amount);
            else account.deposit(amount);
        } catch (IllegalArgumentException e) {
            // The account's exception message becomes errorMessage, such as "Amount cannot be
            // negative" as EconomyTest expects.
            return new EconomyResponse(amount, account.getBalance(), ResponseType.FAILURE, e.getMessage());
        }
        // amount echoes the request and balance is the account's balance after the change.
        return new EconomyResponse(amount, account.getBalance(), ResponseType.SUCCESS, null);
    }

    private EconomyResponse noBank(String name) {
        return new EconomyResponse(0, 0, ResponseType.FAILURE, "Bank " + name + " doesn't exist");
    }
}
