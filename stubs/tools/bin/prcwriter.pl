# STAND-IN support for the Palm tools jad2prc and jxe2prc (the real tools are
# not to be had here): the options both take, and writing the Palm resource
# database (PRC) with Debian's libpalm-perl.
use strict;
use warnings;
use File::Basename qw(basename dirname);
use Palm::Raw;

sub fail { print STDERR basename($0), ": @_\n"; exit 1; }

sub slurp {
	my ($file) = @_;
	open(my $in, '<:raw', $file) or fail("cannot read $file: $!");
	local $/;
	my $data = <$in>;
	close($in);
	return $data;
}

# Reads the command line: inputs (not options), and the options, with
# -vmOption repeated and the -dbFlag options as a list.
sub parse_args {
	my (%opt, @inputs, @vm, @flags);
	while (@_) {
		my $arg = shift;
		if ($arg =~ /^-J/) { next; }
		elsif ($arg =~ /^-(o|n|dbType|dbCreator|version|lgicon|smicon|keystore|stacksize)$/) {
			fail("$arg needs a value") unless @_;
			$opt{$1} = shift;
		}
		elsif ($arg eq '-vmOption') { fail("-vmOption needs a value") unless @_; push @vm, shift; }
		elsif ($arg =~ /^-cmd:(.*)$/) { $opt{cmd} = $1; }
		elsif ($arg =~ /^-(crop|scale)(?::(.*))?$/) { $opt{$1} = defined $2 ? $2 : ''; }
		elsif ($arg =~ /^-(dbFlag\w+|startfiles|nostartfiles|translate|compress|midp|library|optionsDB)$/) { push @flags, $1; }
		elsif ($arg =~ /^-/) { fail("unknown option $arg"); }
		else { push @inputs, $arg; }
	}
	fail("no output file (-o)") unless $opt{o};
	fail("no application name (-n)") unless defined $opt{n};
	fail("creator ID '$opt{dbCreator}' is not 4 characters") if defined $opt{dbCreator} && length($opt{dbCreator}) != 4;
	fail("stack size '$opt{stacksize}' is not a number") if defined $opt{stacksize} && $opt{stacksize} !~ /^\d+$/;
	return (\%opt, \@inputs, \@vm, \@flags);
}

# Starts the database: name, type, creator and the flags as attributes.
sub new_prc {
	my ($opt, $flags) = @_;
	my $prc = Palm::Raw->new();
	$prc->{name} = substr($opt->{n}, 0, 31);
	$prc->{type} = $opt->{dbType} || 'appl';
	$prc->{creator} = $opt->{dbCreator} || '????';
	$prc->{attributes}{resource} = 1;
	my %bits = (dbFlagBackup => 'Backup', dbFlagBundle => 'Bundle', dbFlagHidden => 'Hidden',
		dbFlagLaunchableData => 'LaunchableData', dbFlagProtect => 'CopyPrevention', dbFlagReset => 'ResetAfterInstall');
	foreach my $flag (@$flags) {
		$prc->{attributes}{$bits{$flag}} = 1 if $bits{$flag};
	}
	add($prc, 'tAIN', 1000, "$opt->{n}\0");
	add($prc, 'tver', 1, "$opt->{version}\0") if defined $opt->{version};
	return $prc;
}

sub add {
	my ($prc, $type, $id, $data) = @_;
	$prc->append_Resource({ type => $type, id => $id, data => $data });
}

# Adds a file in resources of at most 60000 bytes, numbered from 1.
sub add_chunks {
	my ($prc, $type, $data) = @_;
	my $id = 1;
	for (my $at = 0; $at < length($data) || $id == 1; $at += 60000) {
		add($prc, $type, $id++, substr($data, $at, 60000));
	}
}

# The options the application runs with, one a line, as resource Jopt 1.
sub add_options {
	my ($prc, $opt, $vm, $flags) = @_;
	my @lines = map { "vmOption $_" } @$vm;
	push @lines, "cmd $opt->{cmd}" if defined $opt->{cmd};
	push @lines, "stacksize $opt->{stacksize}" if defined $opt->{stacksize};
	push @lines, "crop $opt->{crop}" if defined $opt->{crop};
	push @lines, "scale $opt->{scale}" if defined $opt->{scale};
	push @lines, grep { !/^dbFlag/ } @$flags;
	add($prc, 'Jopt', 1, join("\n", @lines) . "\n") if @lines;
}

# Binary resource files named after their resource, as Tbmp07d2.bin.
sub add_resource_file {
	my ($prc, $file) = @_;
	basename($file) =~ /^(.{4})([0-9A-Fa-f]{4})\.bin$/ or fail("$file is not named TYPEhhhh.bin");
	add($prc, $1, hex($2), slurp($file));
}

sub write_prc {
	my ($prc, $file) = @_;
	$prc->Write($file);
	printf "%s: wrote %s (%d resources)\n", basename($0), $file, scalar @{ $prc->{resources} };
}

1;
