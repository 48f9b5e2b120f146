/*
 * List row for a signal entry. The name is the main text, and the description and spoken text
 * combine the operator and signal strings, with the operator left out of the description when it
 * is null or empty.
 */
package com.elvator.settings;

import com.elvator.common.ListItem;

public final class SignalItem extends ListItem
{
	String strName;
	String strOperator;
    String strSignal;
    
	SignalItem(String name, String operator, String signal)
	{
		this.strName = name;
		this.strOperator = operator;
		this.strSignal = signal;
	}

	@Override
	protected String getDescription() 
	{
		if(strOperator != null && strOperator.length() > 0) {
			return strOperator + ",信号:" + strSignal;
		}
		else {
			return "信号:" + strSignal;
		}
	}
    
	@Override
	protected String getItem() 
	{
		return this.strName;
	}
    
	@Override
	protected String getSpeakString()
	{
		return this.strName + strOperator + "信号" + strSignal;
	}
}
