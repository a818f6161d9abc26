/* Stand-in (stubs/) for the command-line framework: the interface every command implements. */
package com.hp.clif;

public interface ClifCommand
{
	int execute(ClifSession session);
}
