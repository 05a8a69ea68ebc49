/*
 * Central static hub for option chains. It keeps the list of known contracts, one call-side and
 * one put-side Series tracking the chains currently subscribed, and the listeners told of changes.
 * Loading the class registers response handlers and installs one of two quote-listener sets chosen
 * by layout. Handlers resolve rows through findQuoteById or findQuoteByKey and report back through
 * notifyHandler or the handler field. Public methods send requests through PacketSender using the
 * encoders held in the fields.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.tick.BidAskQuerier;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class QuoteManager
{
    private static final PacketWriter symbolRequest = new SymbolRequestEncoder();
    private static final PacketWriter securityRequest = new SecurityRequestEncoder();
    private static final PacketWriter chainRequest = new ChainRequestEncoder();
    private static final PacketWriter quoteRequest = new BidAskQuerier();

    /**
     * Iterating this collection must hold its lock, as readContract does, because a synchronized
     * collection only guards single calls.
     */
    final static Collection entries = Collections.synchronizedCollection(new ArrayList());
    /**
     * callChain and putChain are never reassigned; subscribe and unsubscribe rebind their contents
     * instead.
     */
    final static Series callChain = new Series();
    final static Series putChain = new Series();

    static
    {
        ResponseRegistry.registerHandler(MessageType.Securities, 8, new ContractGroupHandler());
        ResponseRegistry.registerHandler(MessageType.Command, 4, new RowListHandler());
        // One UnderlyingPriceHandler instance serves both Securities subtype 10 and RT subtype 14.
        UnderlyingPriceHandler handler1 = new UnderlyingPriceHandler();
        ResponseRegistry.registerHandler(MessageType.Securities, 10, handler1);
        ResponseRegistry.registerHandler(MessageType.Securities, 29, new ContractStatusHandler());
        ResponseRegistry.registerHandler(MessageType.RT, 14, handler1);
        ResponseRegistry.registerHandler(MessageType.RT, 29, new ContractStatusHandler());
        ResponseRegistry.registerHandler(MessageType.bRT, 6, new SymbolTickHandler());
        ResponseRegistry.registerHandler(MessageType.bSecurities, 6, new SymbolTickHandler());

        // The layout decides which handler decodes each of the five quote listener slots. Slot X,
        // for example, gets BulkQuoteResponseHandler or OptionQuoteHandler.
        if (Quadetec.isLpcbLayout())
        {
            StockRecord.setQuoteListenerY(new QuoteUpdateHandler2());
            StockRecord.setQuoteListenerX(new BulkQuoteResponseHandler());
            StockRecord.setQuoteListenerB(new StatusResponseHandler());
            StockRecord.setQuoteListenerA(new FlagsResponseHandler());
            StockRecord.setQuoteListenerZ(new PriceTickHandler());
        }
        else
        {
            StockRecord.setQuoteListenerY(new RowUpdateHandler());
            StockRecord.setQuoteListenerX(new OptionQuoteHandler());
            StockRecord.setQuoteListenerB(new QuoteUpdateHandler());
            StockRecord.setQuoteListenerA(new GreeksResponseHandler());
            StockRecord.setQuoteListenerZ(new QuoteDetailHandler());
        }
    }

    /**
     * Reads four identifying fields and returns the known contract that matches all four: a 2-char
     * underlying, a prefixed ticker and two bytes. If none matches, a new contract is added when
     * create is true; otherwise null is returned. The fields are consumed from the reader either
     * way.
     */
    static OptionContract readContract(BitReader reader, boolean create)
    {
        String s1 = reader.readUtf8String(2);
        String s2 = reader.readPrefixedUtf8();
        int j = reader.readBits(8);
        int k = reader.readBits(8);

        Collection collection = entries;
        OptionContract contractObj = null;
        // The whole scan holds the lock so concurrent adds cannot disturb the iterator.
        synchronized (collection)
        {
            Iterator iterator = entries.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;

				OptionContract contract = (OptionContract) iterator.next();

                if (!contract.underlying.equals(s1) ||
                        !contract.ticker.equals(s2) ||
                        contract.yearOffset != j ||
                        contract.code != k)
                    continue;

				contractObj = contract;
                break;
            }
            while (true);
        }

        // Callers passing false get null for any contract not already in the list.
        if (contractObj == null && create)
		{
			contractObj = new OptionContract(s1, s2, j, k);
			entries.add(contractObj);
		}

        return contractObj;
    }

    /**
     * Delegates to StockRecord.readTimeOffset with the same arguments.
     */
    static int readValue(BitReader reader, int j)
    {
        return StockRecord.readTimeOffset(reader, j);
    }

    //------------------------------------------------------------------------
    // Chain / quote helper methods
    //------------------------------------------------------------------------

    static QuoteLink findQuoteById(int index)
    {
        // The call chain is searched first, so an index held by both chains resolves to the call
        // side. Null is returned when neither chain holds it.
        QuoteLink link = null;
        QuoteRow row;

        row = callChain.findByIndex(index);
        if (row != null)
        {
            link = new QuoteLink(callChain, row);
        }
        else
        {
            row = putChain.findByIndex(index);

            if (row != null)
                link = new QuoteLink(putChain, row);
        }

        return link;
    }

    /**
     * The key must split on ':' into at least six parts: part 1 is the ticker, part 3 a byte code
     * and part 4 "C" or "P". With fewer parts the result is null. Byte.parseByte throws
     * NumberFormatException if part 3 is not an integer from -128 to 127.
     */
    static QuoteLink findQuoteByKey(String key)
    {
        QuoteLink link = null;
        String[] parts = key.split(":");

        if (parts.length >= 6)
        {
            // Side ordinals are checked too, because subscribe and unsubscribe can bind either
            // Series to either side.
            if (callChain.side.ordinal() == 0 && parts[4].equals("C") &&
                    callChain.contract.ticker.equals(parts[1]) &&
                    Byte.parseByte(parts[3]) == callChain.contract.code)
            {
                // If the call test passes but no row has this key, the put chain is still tried.
                QuoteRow row = callChain.findBySymbol(key);

                if (row != null)
                    return new QuoteLink(callChain, row);
            }

            if (putChain.side.ordinal() == 1 && parts[4].equals("P") &&
                    putChain.contract.ticker.equals(parts[1]) &&
                    Byte.parseByte(parts[3]) == putChain.contract.code)
            {
                QuoteRow row = putChain.findBySymbol(key);

                if (row != null)
                    link = new QuoteLink(putChain, row);
            }
        }

        return link;
    }

    //------------------------------------------------------------------------
    // Data refresh listeners
    //------------------------------------------------------------------------

    static DataRefreshListener listener;
    /**
     * Several handlers read handler directly, not only through notifyHandler.
     */
    static ChainListener handler;

    public static void setListener(DataRefreshListener listener_)
    {
        listener = listener_;
    }

    public static void setHandler(ChainListener handler_)
    {
        handler = handler_;
    }

    /**
     * Does nothing while no ChainListener is set.
     */
    static void notifyHandler(OptionContract contract, OptionType side, QuoteRow row)
    {
        if (handler != null)
            handler.onRowUpdated(contract, side, row);
    }

    //------------------------------------------------------------------------
    // Send request methods
    //------------------------------------------------------------------------

    public static void sendSymbolRequest(String symbol)
    {
        PacketSender.send(symbolRequest, new Object[] { symbol });
    }

    public static void sendSecurityRequest(Sector sector)
    {
        PacketSender.send(securityRequest, new Object[] { sector });
    }

    /**
     * A Series with no contract is skipped, so nothing is sent for it.
     */
    private static void subscribeChain(Series side)
    {
        if (side.contract != null)
            PacketSender.send(chainRequest, new Object[] { side, true });
    }

    private static void unsubscribeChain(Series side)
    {
        if (side.contract != null)
            PacketSender.send(chainRequest, new Object[] { side, false });
    }

    /**
     * Moves target onto the given contract and side with as few requests as possible. If target
     * already shows that chain, nothing is sent. If other already shows it, target drops its own
     * subscription and copies other. Otherwise target is rebound and subscribed, and first gives
     * up its old subscription unless other shares it.
     */
    private static void updateSubscription(OptionContract contract, OptionType side, Series target, Series other)
    {
        if (target.contract != contract || target.side != side)
        {
            if (other.contract == contract && other.side == side)
            {
                unsubscribeChain(target);
                target.copyFrom(other);
            }
            else
            {
                if (target.contract != null)
                {
                    // When other is bound to target's current chain, no unsubscribe is sent
                    // because other still uses that subscription. Other takes target's rows only
                    // if it has none.
                    if (other.contract != target.contract || other.side != target.side)
                    {
                        unsubscribeChain(target);
                    }
                    else if (other.rowCount == 0)
                    {
                        other.copyFrom(target);
                    }
                }
                else
                {
                    unsubscribeChain(target);
                }

                target.bind(contract, side);
                subscribeChain(target);
            }
        }
    }

    /**
     * Uses callChain as the Series to rebind and putChain as the one consulted.
     */
    public static void subscribe(OptionContract contract, OptionType side)
    {
        updateSubscription(contract, side, callChain, putChain);
    }

    /**
     * Same procedure with the roles swapped: putChain is rebound to the given chain and
     * subscribed, and callChain is only consulted.
     */
    public static void unsubscribe(OptionContract contract, OptionType side)
    {
        updateSubscription(contract, side, putChain, callChain);
    }

    /**
     * Resends subscribe commands for whichever chains are currently bound.
     */
    public static void refreshChains()
    {
        subscribeChain(callChain);
        subscribeChain(putChain);
    }

    public static void sendQuoteRequest(QuoteRow row)
    {
        // Sends the row key and the value 1 through the BidAskQuerier writer.
        PacketSender.send(quoteRequest, new Object[] { row.key, 1 });
    }

    /**
     * Goes through the same writer, but with null values instead of a key.
     */
    public static void cancelQuotes()
    {
        PacketSender.send(quoteRequest, null);
    }

    static Collection contractsView = null;

    /**
     * The snapshot is built on the first call and cached. Contracts added later by readContract do
     * not appear in it, and the list from Arrays.asList has a fixed size.
     */
    public static Collection getContracts()
    {
        return contractsView != null ? contractsView :
                (contractsView = Arrays.asList((OptionContract[]) entries.toArray(new OptionContract[0])));
    }

    /**
     * Versions at or above a fixed threshold count as latest.
     */
    public static boolean isLatestVersion(int version)
    {
        return version >= 16843007;
    }

}
