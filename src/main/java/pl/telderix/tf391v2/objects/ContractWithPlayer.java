/*
 * Pairs a contract with the player it concerns and a future value, copying contract terms in
 * through setContractDetails and out again as a fresh Contract through getContract.
 */
package pl.telderix.tf391v2.objects;

public class ContractWithPlayer extends Contract {
    private static final long serialVersionUID = -3246289998681668445L;
    Player player;
    long futureValue;

    /**
     * The inherited contract fields stay at their defaults until setContractDetails is called.
     */
    public ContractWithPlayer(Player player, long futureValue) {
        this.player = player;
        this.futureValue = futureValue;
    }

    public void setContractDetails(Contract contract) {
        startDate = contract.getStartDate();
        endDate = contract.getEndDate();
        team = contract.getTeam();
        // A factor of 1 reads the stored salary unscaled.
        monthSalary = contract.getMonthSalary(1);
        type = contract.getType();
    }

    /**
     * Builds a new plain Contract, so the player and future value are not carried over and later
     * setter calls on the result leave this object unchanged.
     */
    public Contract getContract() {
        Contract contract = new Contract();
        contract.setStartDate(startDate);
        contract.setEndDate(endDate);
        contract.setMonthSalary(monthSalary);
        contract.setTeam(team);
        contract.setType(type);

        return contract;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player)
    {
        this.player = player;
    }

    public long getFutureValue()
    {
        return futureValue;
    }

    public void setFutureValue(long futureValue)
    {
        this.futureValue = futureValue;
    }
}
